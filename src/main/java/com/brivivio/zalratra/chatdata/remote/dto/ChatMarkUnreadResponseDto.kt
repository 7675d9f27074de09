/*
 * Holds a JSON reply that mapToResponse turns into ChatUnreadCountResponse, parsing
 * earliestMessageDate into epoch milliseconds and dropping chatId.
 */
package com.brivivio.zalratra.chatdata.remote.dto

import com.squareup.moshi.Json

data class ChatMarkUnreadResponseDto(
    @Json(name = "chatId")
    val chatId: String,
    @Json(name = "revision")
    val revision: Int,
    @Json(name = "earliestMessageDate")
    val earliestMessageDate: String,
    @Json(name = "earliestMessageId")
    val earliestMessageId: String,
    @Json(name = "unreadCount")
    val unreadCount: Int
)
