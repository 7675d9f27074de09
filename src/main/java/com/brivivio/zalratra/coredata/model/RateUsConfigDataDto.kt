/*
 * Decodes four optional settings from JSON with a Moshi-generated adapter.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each value stays a string and is null when absent, so callers must parse numbers.
 */
@JsonClass(generateAdapter = true)
data class RateUsConfigDataDto(
    @Json(name = "checkWithinDays") val checkWithinDays: String? = null,
    @Json(name = "daysSinceFirstLogin") val daysSinceFirstLogin: String? = null,
    @Json(name = "daysSinceLastSeen") val daysSinceLastSeen: String? = null,
    @Json(name = "punchWithinDays") val punchWithinDays: String? = null,
)
