/*
 * Moshi-decoded feedback payload attached to a message; its generated adapter binds the JSON keys
 * below, and only the reaction is required, while id, additional text and chips may be null.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiAssistantFeedbackDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "reaction")
    val reaction: AiAssistantFeedbackReactionDto,
    @Json(name = "additionalText")
    val additionalText: String?,
    @Json(name = "chips")
    val chips: List<String>?
)
