package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.DayOfWeekDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayPeriodSummaryDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.AdjustmentDto
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One time card day as decoded from JSON. Permissions come from the "settings" key, so renaming
 * the property keeps the wire format; state is decoded by WorkDayStateSerializer and may be null.
 */
@Serializable
data class TimeCardWorkDayDto(
    val dayOfWeek: DayOfWeekDto,
    val day: Int,
    @Serializable(with = WorkDayStateSerializer::class) val state: WorkDayStateDto?,
    val daySummary: PayPeriodSummaryDto,
    val date: LocalDate,
    val showDot: Boolean,
    val corrections: List<TimeCardCorrectionDto>?,
    val adjustments: List<AdjustmentDto>?,
    val workedShifts: List<WorkedShiftDto>?,
    val payTypeTransactions: List<PayTypeTransactionDto>?,
    val approvals: TimeCardApprovalsDto,
    @SerialName("settings") val permissions: TimeCardSettingsPermissionsDto
)
