/*
 * Moshi model that pairs a chatId with its recentMessage text, both mapped from keys of the same
 * name.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models

import com.squareup.moshi.Json

data class MessageRecentChatMessageUpdated(
    @Json(name = "chatId") val chatId: String,
    @Json(name = "recentMessage") val recentMessage: String
)
