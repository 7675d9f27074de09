/*
 * Pairs a calendar date with its day status and a dot visibility flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday.DayStatus
import kotlinx.datetime.LocalDate

internal data class Day(
    val date: LocalDate,
    val status: DayStatus,
    val isDotVisible: Boolean,
)
