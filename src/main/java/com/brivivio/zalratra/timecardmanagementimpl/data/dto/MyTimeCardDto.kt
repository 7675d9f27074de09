/*
 * Holds the serializable payload for the user's own time card: a payroll lock flag, the work week
 * start day, optional pay period details, the card itself, pay adjustment availability and a
 * submission view.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.PayPeriodDetailDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.TimeCardDto
import kotlinx.serialization.Serializable

/**
 * Only payPeriodDetails may be null, so decoding fails when any other property is absent.
 */
@Serializable
internal data class MyTimeCardDto(
    val isPayrollLocked: Boolean,
    val workWeekStartDay: DayOfWeekDto,
    val payPeriodDetails: List<PayPeriodDetailDto>?,
    val timeCard: TimeCardDto,
    val payAdjustmentAvailability: PayAdjustmentAvailabilityDto,
    val timeCardSubmissionView: TimeCardSubmissionViewDto
)
