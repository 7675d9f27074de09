/*
 * Holds a missing punch's identifier, the date it applies to and its punch type.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlinx.datetime.LocalDate

data class MissingPunch(
    val id: Int,
    val applyToDate: LocalDate,
    val punchType: PunchType
)
