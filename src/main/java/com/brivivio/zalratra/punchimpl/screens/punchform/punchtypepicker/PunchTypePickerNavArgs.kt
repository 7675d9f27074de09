/*
 * Serializable arguments holding the current punch type, null when none is chosen, and the allowed
 * types.
 */
package com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker

import com.brivivio.zalratra.punch.domain.model.PunchType
import java.io.Serializable

data class PunchTypePickerNavArgs(
    val selectedPunchType: PunchType?,
    val allowedPunchTypes: List<PunchType>
) : Serializable
