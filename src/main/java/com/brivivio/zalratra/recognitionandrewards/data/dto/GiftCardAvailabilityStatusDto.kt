/*
 * Gift card availability states, matched to JSON by their lowercase @Json names.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's built-in enum adapter decodes these, and unknown strings fail.
 */
@JsonClass(generateAdapter = false)
enum class GiftCardAvailabilityStatusDto {
    @Json(name = "available")
    Available,

    @Json(name = "degraded")
    Degraded,

    @Json(name = "unavailable")
    Unavailable,

    @Json(name = "deprecated")
    Deprecated,
}
