/*
 * Holds a punch type, as both a string code and an integer, with its questions; absent keys decode
 * to null or an empty list.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionsResponseDto(
    @Json(name = "punchTypeCode") val punchTypeCode: String? = null,
    @Json(name = "punchType") val punchType: Int? = null,
    @Json(name = "questions") val questions: List<QuestionResponseDto> = emptyList()
)
