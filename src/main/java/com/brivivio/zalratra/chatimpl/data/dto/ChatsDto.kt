package com.brivivio.zalratra.chatimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's chats with the user's presence status.
 */
@JsonClass(generateAdapter = true)
data class ChatsDto(
    @Json(name = "userPresenceStatus")
    val userPresenceStatus: Int,
    @Json(name = "chats")
    val chatsDto: List<ChatDto>,
)
