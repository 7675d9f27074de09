/*
 * Holds one employee's time card for serialization: identity and job details, settings, correction
 * and error counts, approval status and approvals, pay-period summary, worked days, and optional
 * notes, pay types and links.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.LinkDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayPeriodStatusDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayPeriodSummaryDto
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under the default Json configuration every key must be
 * present in the input, including those of nullable type; null is accepted only where the type
 * ends in ?.
 */
@Serializable
internal data class TimeCardDto(
    val settings: TimeCardSettingsDto,
    val employeeId: String,
    val companyId: String,
    val firstName: String,
    val lastName: String,
    val imageFileKey: String?,
    val jobTitle: String?,
    val correctionsCount: Int,
    val errorsCount: Int,
    val approvalStatusCode: PayPeriodStatusDto,
    val summary: PayPeriodSummaryDto,
    val daysWorked: List<TimeCardWorkDayDto>,
    val notes: List<TimeCardNoteDto>?,
    val payTypes: List<PayTypeDto>?,
    val approvals: TimeCardApprovalsDto,
    val links: List<LinkDto>?,
)
