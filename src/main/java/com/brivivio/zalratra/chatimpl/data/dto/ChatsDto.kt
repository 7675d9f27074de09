/*
 * The top-level chat list JSON, where the "chats" array fills chatsDto and userPresenceStatus
 * arrives as a plain Int.
 */
package com.brivivio.zalratra.chatimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatsDto(
    @Json(name = "userPresenceStatus")
    val userPresenceStatus: Int,
    @Json(name = "chats")
    val chatsDto: List<ChatDto>
)
