/*
 * Holds a chat session as the history list shows it: id, title and display-ready update time.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import com.brivivio.zalratra.corepresentation.utils.UiText

data class ChatBotSessionUiItem(
    val id: String,
    val title: String,
    val updatedAt: UiText
)
