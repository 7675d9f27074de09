/*
 * Binds a chat item to a menu-button callback, giving a no-argument action that passes that chat's
 * id when invoked.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotSessionUiItem

internal class ChatMenuButtonClickAction(
    private val onChatMenuButtonClick: (String) -> Unit,
    private val chat: ChatBotSessionUiItem,
) : () -> Unit {
    override fun invoke() {
        onChatMenuButtonClick(chat.id)
    }
}
