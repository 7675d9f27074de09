/*
 * Wire form of one chat message, decoded by the generated Moshi adapter. A missing or null value
 * for any non-nullable field fails decoding, while feedback may be absent or null.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiAssistantMessageDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: AiAssistantMessageTypeDto,
    @Json(name = "text")
    val text: String,
    @Json(name = "timestamp")
    val timestamp: Long,
    @Json(name = "sources")
    val sources: List<AiAssistantSourceDto>,
    @Json(name = "feedback")
    val feedback: AiAssistantFeedbackDto?,
)
