/*
 * Moshi-generated JSON model for a punch type's nullable code and number and its non-null list of
 * questions.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionsResponse(
    @Json(name = "punchTypeCode") val punchTypeCode: String?,
    @Json(name = "punchType") val punchType: Int?,
    @Json(name = "questions") val questions: List<QuestionResponse>,
)
