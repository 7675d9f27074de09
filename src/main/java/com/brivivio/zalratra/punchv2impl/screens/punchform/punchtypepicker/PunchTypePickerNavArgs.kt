/*
 * Serializable picker arguments: the current selection, which is null when there is none, and the
 * punch types allowed.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import java.io.Serializable

data class PunchTypePickerNavArgs(
    val selectedPunchType: PunchType?,
    val allowedPunchTypes: List<PunchType>,
) : Serializable
