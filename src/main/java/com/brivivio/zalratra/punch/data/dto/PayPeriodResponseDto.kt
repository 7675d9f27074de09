package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * A pay period's bounds, read by the app's Moshi Instant adapter.
 */
@JsonClass(generateAdapter = true)
data class PayPeriodResponseDto(
    @Json(name = "startDate") val startDate: Instant,
    @Json(name = "endDate") val endDate: Instant,
)
