/*
 * Parses a key and label pair, mapping the JSON fields detailKey and detail onto id and name.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterestDataDto(
    @Json(name = "detailKey")
    val id: Int,
    @Json(name = "detail")
    val name: String,
)
