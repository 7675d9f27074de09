/*
 * Binds a chat item to a swipe-to-delete callback, giving a no-argument action that passes that
 * chat's id when invoked.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotSessionUiItem

internal class ChatItemSwipeToDeleteAction(
    private val onChatItemSwipeToDelete: (String) -> Unit,
    private val chat: ChatBotSessionUiItem,
) : () -> Unit {
    override fun invoke() {
        onChatItemSwipeToDelete(chat.id)
    }
}
