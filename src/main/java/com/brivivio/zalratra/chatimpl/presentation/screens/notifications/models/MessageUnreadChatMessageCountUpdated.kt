package com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Live-update payload: a chat's unread count changed. The earliest unread message's date comes as
 * a UTC string; both it and the message id are absent once nothing is unread.
 */
@JsonClass(generateAdapter = true)
data class MessageUnreadChatMessageCountUpdated(
    @Json(name = "chatId") val chatId: String,
    @Json(name = "earliestMessageDate") val earliestMessageDate: String?,
    @Json(name = "earliestMessageId") val earliestMessageId: String?,
    @Json(name = "revision") val revision: Int,
    @Json(name = "unreadCount") val unreadCount: Int,
)
