/*
 * Holds a pay period's start and end as Instants, which kotlinx.serialization reads and writes
 * through InstantSerializer.
 */
package com.brivivio.zalratra.punch.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so a payload missing either one fails to decode.
 */
@Serializable
data class PayPeriodResponseDto(
    @Serializable(with = InstantSerializer::class) val startDate: Instant,
    @Serializable(with = InstantSerializer::class) val endDate: Instant,
)
