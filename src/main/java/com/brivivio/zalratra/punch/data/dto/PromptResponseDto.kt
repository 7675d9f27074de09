/*
 * Decodes a prompt response through Moshi codegen into an optional progress-bar flag plus punch
 * type ids, punch type codes and questions, each list defaulting to empty when absent.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromptResponseDto (
    @Json(name = "showProgressBar") val showProgressBar: Boolean? = null,
    @Json(name = "punchTypes") val punchTypes: List<Int> = emptyList(),
    @Json(name = "punchTypeCodes") val punchTypeCodes: List<String> = emptyList(),
    @Json(name = "questions") val questions: List<QuestionsResponseDto> = emptyList(),
)
