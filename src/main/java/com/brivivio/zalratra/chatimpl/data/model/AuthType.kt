/*
 * Single auth type, Chat, which Moshi reads and writes as "chat".
 */
package com.brivivio.zalratra.chatimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AuthType {
    @Json(name = "chat")
    Chat
}
