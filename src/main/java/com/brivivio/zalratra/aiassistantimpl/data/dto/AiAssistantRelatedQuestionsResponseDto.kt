/*
 * Response item for a related question, read by Moshi from camelCase keys.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Its three fields have the same keys and types as the recommendation DTO.
 */
@JsonClass(generateAdapter = true)
data class AiAssistantRelatedQuestionsResponseDto(
    @Json(name = "date")
    val date: String,
    @Json(name = "recommendationId")
    val recommendationId: String,
    @Json(name = "recommendationReason")
    val recommendationReason: String,
)
