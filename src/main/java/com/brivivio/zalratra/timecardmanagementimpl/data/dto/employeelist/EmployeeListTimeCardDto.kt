/*
 * Serializable transfer shape for one employee row of a time card list, holding identity and
 * display fields, correction and error counts, an approval status and a pay period summary.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayPeriodStatusDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayPeriodSummaryDto
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs each key present unless the Json configuration
 * relaxes that.
 */
@Serializable
internal data class EmployeeListTimeCardDto(
    val policyId: String?,
    val firstName: String,
    val lastName: String,
    val imageUrl: String?,
    val jobTitle: String?,
    val employeeId: String,
    val companyId: String,
    val correctionsCount: Int,
    val errorsCount: Int,
    val approvalStatusCode: PayPeriodStatusDto,
    val summary: PayPeriodSummaryDto
)
