/*
 * Holds a pay period's start and end, each decoded from a response body as an Instant through
 * InstantSerializer.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class PayPeriodResponseDto(
    @Serializable(InstantSerializer::class) val startDate: Instant,
    @Serializable(InstantSerializer::class) val endDate: Instant
)
