/*
 * Turns chat list UI events into screen effects. Each event is a snackbar, a navigation or a
 * delete dialog. The collector holds the scope, context, snackbar host, navigator, dialog callback
 * and view model that these effects need. Snackbar outcomes go back to the view model through its
 * undo and dismiss handlers.
 */
package com.brivivio.zalratra.chatpresentation.screens

import android.content.Context

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.chatpresentation.R
import com.brivivio.zalratra.chatpresentation.screens.ChatListViewModel.UiEvent
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctySnackbarAction
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects the view model's event flow and keeps no state of its own beyond the dependencies
 * passed in.
 */
private class ChatListUiEventCollector(
    private val scope: CoroutineScope,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val navigator: ScreenNavigator,
    private val showDeleteChatDialog: (chatId: String) -> Unit,
    private val viewModel: ChatListViewModel,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(event: PctyUiEvent) {
        // Launching in the scope lets emit return at once, so a suspended snackbar call does not
        // hold up the collection of later events.
        scope.launch {
            // Only ChatListViewModel.UiEvent values are handled. Any other PctyUiEvent fails this
            // cast with a ClassCastException inside the launched coroutine.
            when (val uiEvent = event as UiEvent) {
                is UiEvent.ShowSnackBar -> {
                    // Both undo and dismissal report the same chat id back to the view model, so
                    // it can restore the chat or finalise its deletion.
                    snackbarHostState.showPctySnackbar(
                        message = context.getString(R.string.chat_conversation_deleted),
                        type = PctySnackbarType.Success,
                        action = PctySnackbarAction(
                            label = context.getString(CoreR.string.snackbar_undo_button),
                            action = { viewModel.onSnackbarUndoClick(uiEvent.chatId) }
                        ),
                        onDismissed = { viewModel.onSnackbarDismissed(uiEvent.chatId) },
                        duration = SnackbarDuration.Short,
                    )
                }
                is UiEvent.ShowConversation -> {
                    navigator.navigate(DestinationTo.Chat.ChatConversation(ChatConversationArgs(uiEvent.chatId, emptyList())))
                }
                is UiEvent.ShowDeleteConfirmation -> {
                    // The dialog itself is owned by the caller, and this only passes on which chat
                    // was chosen.
                    showDeleteChatDialog(uiEvent.chatId)
                }
                is UiEvent.ShowPeopleFinder -> {
                    navigator.navigate(DestinationTo.PeopleFinder.Chat)
                }
            }
        }
    }
}
