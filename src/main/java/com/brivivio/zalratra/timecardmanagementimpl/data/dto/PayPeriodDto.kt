/*
 * Decodes a serialized pay-period record into PayPeriodDto and maps it to the domain PayPeriod. Id
 * strings are wrapped as PayPeriodId, the dates are parsed, and the nested status and summary DTOs
 * are converted by their own mappers.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriod
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys "days" and "summary" fill daysLeft and payPeriodSummary; all other keys match
 * their property names. No property has a default, so decoding fails when any key is missing.
 */
@Serializable
internal data class PayPeriodDto(
    val payPeriodIds: List<String>,
    val policyIds: List<String>,
    val startDate: String,
    val endDate: String,
    @SerialName("days")
    val daysLeft: Int,
    val approvalStatusCode: PayPeriodStatusDto,
    val hasErrors: Boolean,
    val hasCorrections: Boolean,
    val timeCardsCount: Int,
    @SerialName("summary")
    val payPeriodSummary: PayPeriodSummaryDto,
    val hasApproved: Boolean,
    val hasRequiresApproval: Boolean,
)

/**
 * Parses both dates as full ISO date-time text; date-only input throws, and the time of day is
 * dropped.
 */
internal fun PayPeriodDto.toDomain(): PayPeriod = PayPeriod(
    payPeriodIds = payPeriodIds.map(::PayPeriodId),
    policyIds = policyIds,
    startDate = LocalDateTime.parse(startDate).date,
    endDate = LocalDateTime.parse(endDate).date,
    daysLeft = daysLeft,
    payPeriodStatus = approvalStatusCode.toDomain(),
    hasErrors = hasErrors,
    hasCorrections = hasCorrections,
    timeCardsCount = timeCardsCount,
    totalsSummary = payPeriodSummary.toTotalsSummary(),
    approved = hasApproved,
    requiresApproval = hasRequiresApproval
)
