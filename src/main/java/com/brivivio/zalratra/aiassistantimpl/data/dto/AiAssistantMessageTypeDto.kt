/*
 * Wire message types; Moshi's built-in enum adapter matches these exact, case-sensitive JSON
 * names.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AiAssistantMessageTypeDto {
    @Json(name = "question")
    Question,
    @Json(name = "answer")
    Answer,
    @Json(name = "Unknown")
    Unknown
}
