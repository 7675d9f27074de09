/*
 * Moshi model that reads only the chatId key, with no other fields.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models

import com.squareup.moshi.Json

data class MessageChatRemoved(
    @Json(name = "chatId") val chatId: String
)
