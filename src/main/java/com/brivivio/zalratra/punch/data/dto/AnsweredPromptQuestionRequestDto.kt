/*
 * Request body pairing a question id with the selected answer id; both are required non-null Ints.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnsweredPromptQuestionRequestDto(
    @Json(name = "questionId") val questionId: Int,
    @Json(name = "selectedAnswer") val selectedAnswer: Int
)
