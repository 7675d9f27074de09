/*
 * Holds one pay period entry from employee-list data, as the serialization library decodes it:
 * both dates are decoded by a custom instant serializer, and the totals are read from the
 * "summary" key.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayPeriodSummaryDto
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmployeeListPayPeriodDto(
    val payPeriodId: String,
    val payPeriodIds: List<String>,
    @Serializable(InstantSerializer::class)
    val startDate: Instant,
    @Serializable(InstantSerializer::class)
    val endDate: Instant,
    val timeCardsCount: Int,
    @SerialName("summary") val payPeriodSummary: PayPeriodSummaryDto,
)
