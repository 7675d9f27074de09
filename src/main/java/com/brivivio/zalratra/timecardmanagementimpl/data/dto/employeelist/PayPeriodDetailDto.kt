/*
 * Holds one pay period as received, with string identifiers and start and end decoded as instants
 * by InstantSerializer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class PayPeriodDetailDto(
    val payPeriodId: String,
    val policyId: String,
    @Serializable(InstantSerializer::class)
    val startDate: Instant,
    @Serializable(InstantSerializer::class)
    val endDate: Instant
)
