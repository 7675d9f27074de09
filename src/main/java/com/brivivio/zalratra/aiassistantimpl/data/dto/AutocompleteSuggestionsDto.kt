/*
 * Holds a JSON body that Moshi's generated adapter parses: recommended questions as plain strings.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutocompleteSuggestionsDto(
    @Json(name = "recommendedQuestions")
    val recommendedQuestions: List<String>,
)
