/*
 * Holds one shift segment as a pay type, a start date-time and a duration.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.ShiftPayType
import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime

internal data class ShiftSegmentUiModel(
    val payType: ShiftPayType,
    val startDateTime: LocalDateTime,
    val duration: Duration,
)
