/*
 * Request body built by mapToSubmitPromptsRequestDto from the punch type, the answered questions
 * and a location that falls back to GeoLocationDto().
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitPromptsRequestDto(
    @Json(name = "punchType") val punchType: String,
    @Json(name = "questions") val questions: List<AnsweredPromptQuestionRequestDto>,
    @Json(name = "geoLocation") val geoLocation: GeoLocationDto = GeoLocationDto(),
)
