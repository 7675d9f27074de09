/*
 * Wire reaction values; Moshi's built-in enum adapter reads and writes the exact names given in
 * @Json.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AiAssistantFeedbackReactionDto {
    @Json(name = "thumbsUp")
    ThumbsUp,
    @Json(name = "thumbsDown")
    ThumbsDown,
    @Json(name = "Unknown")
    Unknown
}
