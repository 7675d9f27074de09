package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

// Punch health status response

@JsonClass(generateAdapter = true)
@Serializable
data class PunchHealthStatusResponseDto(
    @Json(name = "tlmHealthy") val tlmHealthy: Boolean,
    @Json(name = "customerHealthy") val customerHealthy: Boolean,
    @Json(name = "isForcedOffline") val isForcedOffline: Boolean
)
