/*
 * Carries a prompt's allowed punch type numbers, type codes and question groups, with each list
 * empty when its JSON key is missing.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromptResponse(
    @Json(name = "punchTypes") val punchTypes: List<Int> = emptyList(),
    @Json(name = "punchTypeCodes") val punchTypeCodes: List<String> = emptyList(),
    @Json(name = "questions") val questions: List<QuestionsResponse> = emptyList()
) {
    /**
     * True only when all three lists are empty, so a response carrying just questions counts as
     * non-empty.
     */
    fun isEmpty(): Boolean =
        punchTypes.isEmpty() && punchTypeCodes.isEmpty() && questions.isEmpty()
}
