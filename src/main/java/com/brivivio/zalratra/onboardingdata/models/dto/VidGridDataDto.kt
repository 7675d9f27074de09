/*
 * Moshi's generated adapter reads a JSON object whose "data" array holds video entries.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VidGridDataDto(
    @Json(name = "data")
    val data: List<VidGridVideoDto>
)
