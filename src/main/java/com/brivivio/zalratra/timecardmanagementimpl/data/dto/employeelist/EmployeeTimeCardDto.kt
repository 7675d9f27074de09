package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.DayOfWeekDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayAdjustmentAvailabilityDto
import kotlinx.serialization.Serializable

/**
 * Only payPeriodDetails accepts null; every other field must carry a value.
 */
@Serializable
internal data class EmployeeTimeCardDto(
    val isPayrollLocked: Boolean,
    val workWeekStartDay: DayOfWeekDto,
    val payPeriodDetails: List<PayPeriodDetailDto>?,
    val timeCard: TimeCardDto,
    val payAdjustmentAvailability: PayAdjustmentAvailabilityDto,
)
