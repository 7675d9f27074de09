/*
 * Binds a chat item to an id-taking click callback, giving a no-argument action that passes that
 * chat's id when invoked.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotSessionUiItem

internal class ChatItemClickAction(
    private val onChatItemClick: (String) -> Unit,
    private val chat: ChatBotSessionUiItem,
) : () -> Unit {
    override fun invoke() {
        onChatItemClick(chat.id)
    }
}
