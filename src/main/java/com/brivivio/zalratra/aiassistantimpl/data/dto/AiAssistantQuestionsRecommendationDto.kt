/*
 * Response item for one recommended question, read by Moshi.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The recommendedQuestion property is filled from the JSON key "recommendationId", and a missing
 * or null key makes the generated adapter throw.
 */
@JsonClass(generateAdapter = true)
data class AiAssistantQuestionsRecommendationDto(
    @Json(name = "date")
    val date: String,
    @Json(name = "recommendationId")
    val recommendedQuestion: String,
    @Json(name = "recommendationReason")
    val recommendationReason: String,
)
