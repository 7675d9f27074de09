/*
 * Lists the two token kinds, which Moshi writes and reads as the lowercase strings in each Json
 * annotation.
 */
package com.brivivio.zalratra.chatimpl.presentation.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TokenType {
    @Json(name = "chat")
    Chat,

    @Json(name = "live")
    Live
}
