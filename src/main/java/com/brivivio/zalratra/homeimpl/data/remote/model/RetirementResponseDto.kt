/*
 * Carries the retirement section's order and cache lifetime from JSON.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ttl keeps the cacheTtl value as unparsed text.
 */
@JsonClass(generateAdapter = true)
data class RetirementResponseDto(
    @Json(name = "order")
    val order: Int,
    @Json(name = "cacheTtl")
    val ttl: String
)
