/*
 * Turns one event from the chat list view model into a UI action. A deletion shows a short success
 * snackbar with an undo button, and a conversation event navigates to that chat. A delete
 * confirmation goes to the caller's dialog callback, and a people finder event navigates to the
 * people finder. The caller supplies the snackbar host, navigator and dialog callback. The
 * snackbar reports back to the view model through its undo and dismiss callbacks, so that the view
 * model learns which of the two happened.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import android.content.Context

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.chat.R
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarAction
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

/**
 * The cast throws ClassCastException if any PctyUiEvent other than a ChatListViewModel.UiEvent is
 * passed, so only this view model's events may be sent here.
 */
internal suspend fun handleChatUiEvent(
    event: PctyUiEvent,
    context: Context,
    snackbarHostState: SnackbarHostState,
    navigator: ScreenNavigator,
    showDeleteChatDialog: (String) -> Unit,
    viewModel: ChatListViewModel,
) = when (val uiEvent = event as ChatListViewModel.UiEvent) {
    is ChatListViewModel.UiEvent.ShowSnackBar -> {
        // Both the undo and dismiss callbacks carry the chatId taken from the event, so the view
        // model can match each callback to the conversation the message refers to.
        snackbarHostState.showLegacyPctySnackbar(
            message = context.getString(R.string.chat_conversation_deleted),
            type = PctyLegacySnackbarType.Success,
            action = PctyLegacySnackbarAction(
                label = context.getString(com.brivivio.zalratra.corepresentation.R.string.snackbar_undo_button),
                onClick = {
                    viewModel.onSnackbarUndoClick(uiEvent.chatId)
                },
            ),
            onDismiss = {
                viewModel.onSnackbarDismissed(uiEvent.chatId)
            },
            duration = SnackbarDuration.Short,
        )
    }

    is ChatListViewModel.UiEvent.ShowConversation -> {
        // The conversation opens with the chat id and an empty list as the second argument.
        navigator.navigate(
            DestinationTo.Chat.ChatConversation(
                args = ChatConversationArgs(
                    uiEvent.chatId,
                    arrayListOf(),
                )
            )
        )
    }

    is ChatListViewModel.UiEvent.ShowDeleteConfirmation -> {
        // Only the chat id is handed to the caller's dialog; nothing is deleted at this point.
        showDeleteChatDialog(uiEvent.chatId)
    }

    is ChatListViewModel.UiEvent.ShowPeopleFinder -> {
        navigator.navigate(
            DestinationTo.PeopleFinder.Chat
        )
    }
}
