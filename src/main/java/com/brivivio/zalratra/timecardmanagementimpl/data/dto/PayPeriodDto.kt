package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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
