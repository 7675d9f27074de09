/*
 * Supplies the delete-chat dialog's two stacked buttons, with confirm and cancel labels read from
 * string resources. Each button gets a new action built on the same chatIdToDelete state, and each
 * action notifies the view model and then clears that state. Because it is an extension on
 * PctyAlertDialogButtons, it can only be called inside that buttons scope.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.chatpresentation.R
import com.brivivio.zalratra.corepresentation.components.dialog.ButtonOrientation
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialogButtons

internal class ChatListDeleteDialogButtons(
    private val viewModel: ChatListViewModel,
    private val chatIdToDelete: MutableState<String?>
) {
    @Composable
    fun PctyAlertDialogButtons.DeleteDialogButtons() {
        TwoTextButtons(
            ButtonOrientation.Vertical,
            true,
            stringResource(R.string.chat_conversation_delete_confirm),
            ChatListDeleteConfirmAction(viewModel, chatIdToDelete),
            stringResource(R.string.chat_conversation_delete_cancel),
            ChatListDeleteCancelAction(viewModel, chatIdToDelete)
        )
    }
}
