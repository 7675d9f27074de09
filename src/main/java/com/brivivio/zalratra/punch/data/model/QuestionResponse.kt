/*
 * Moshi model of a question and its answers. The text, question id and selected answer id may be
 * null, but the answers list must be present.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionResponse(
    @Json(name = "questionText") val questionText: String?,
    @Json(name = "selectedAnswerId") val selectedAnswerId: Int?,
    @Json(name = "questionId") val questionId: Int?,
    @Json(name = "answers") val answers: List<AnswersResponse>,
)
