/*
 * Holds one decoded question, renaming the JSON keys text and selectedAnswer; absent keys fall
 * back to null or an empty answer list.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionResponseDto(
    @Json(name = "text") val questionText: String? = null,
    @Json(name = "selectedAnswer") val selectedAnswerId: Int? = null,
    @Json(name = "questionId") val questionId: Int? = null,
    @Json(name = "answers") val answers: List<AnswersResponseDto> = emptyList()
)
