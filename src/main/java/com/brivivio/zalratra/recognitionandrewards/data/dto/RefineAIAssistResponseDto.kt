/*
 * Reply to a refinement: JSON prompt fills originalMessage and result fills generatedMessage, and
 * both are required non-null strings.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefineAIAssistResponseDto(
    @Json(name = "prompt") val originalMessage: String,
    @Json(name = "result") val generatedMessage: String,
)
