/*
 * Handles Delete in the delete-chat dialog by passing the pending chat id, which may be null, to
 * the view model's delete handler.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.compose.runtime.MutableState

internal class ChatListDeleteConfirmAction(
    private val viewModel: ChatListViewModel,
    private val chatIdToDelete: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        viewModel.onDeleteChatDialogDeleteButtonClick(chatIdToDelete.value)
        // The state is cleared only after the call, so the view model gets the id before it
        // becomes null.
        chatIdToDelete.value = null
    }
}
