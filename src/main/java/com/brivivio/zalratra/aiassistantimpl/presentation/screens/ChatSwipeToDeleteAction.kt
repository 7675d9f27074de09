package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.presentation.components.AiAssistantSessionUiItem

/**
 * launches [onChatItemSwipeToDelete]
 *
 * @param onChatItemSwipeToDelete deletes a specific chat
 * @param chat whose id is used to delete that specific chat
 */
internal class ChatSwipeToDeleteAction(
    private val onChatItemSwipeToDelete: (String) -> Unit,
    private val chat: AiAssistantSessionUiItem,
) : () -> Unit {
    /**
     * Deletes by the id of the chat captured when this action was created.
     */
    override fun invoke() {
        onChatItemSwipeToDelete(chat.id)
    }
}
