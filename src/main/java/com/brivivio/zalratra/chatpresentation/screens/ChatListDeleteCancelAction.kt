/*
 * Handles Cancel in the delete-chat dialog by passing the pending chat id to the view model and
 * then clearing the state.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.compose.runtime.MutableState

internal class ChatListDeleteCancelAction(
    private val viewModel: ChatListViewModel,
    private val chatIdToDelete: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        viewModel.onDeleteChatDialogCancelButtonClick(chatIdToDelete.value)
        // This reset comes after the call so the view model still receives the id.
        chatIdToDelete.value = null
    }
}
