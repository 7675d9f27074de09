/*
 * Turns one-off UI events from the chat bot history view model into side effects while the screen
 * is at least started. Each event is handled in its own coroutine. Navigation goes to the
 * navigator, and success and failure outcomes become typed snackbars with localized text. A
 * CreateChatTranscriptFile event starts the activity result launcher with a resolved file name. A
 * GenerateChatTranscript event hands its uri and the chat's transcript text, built with the
 * context, back to the model.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private suspend fun eventObservingEffect(
    lifecycle: Lifecycle,
    source: Flow<ChatBotHistoryViewModel.UiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    model: ChatBotHistoryViewModel,
) {
    // Collection runs only while the lifecycle is at least STARTED; on stop it is cancelled along
    // with any unfinished per-event coroutines, and it starts collecting again on the next start.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        source.collect { event ->
            launch {
                when (event) {
                    is ChatBotHistoryViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    is ChatBotHistoryViewModel.UiEvent.ShowDeleteAllHistorySuccess -> {
                        snackbarHostState.showPctySnackbar(
                            context.getString(R.string.chat_bot_history_all_history_deleted_success),
                            type = PctySnackbarType.Success,
                        )
                    }

                    is ChatBotHistoryViewModel.UiEvent.ShowDeleteChatSuccess -> {
                        snackbarHostState.showPctySnackbar(
                            context.getString(R.string.chat_bot_history_thread_deleted_success),
                            type = PctySnackbarType.Success,
                        )
                    }

                    is ChatBotHistoryViewModel.UiEvent.CreateChatTranscriptFile -> {
                        // The launcher takes the file name string as its input, and its Uri result
                        // goes to the callback it was registered with.
                        launcher.launch(event.fileName.asString(context))
                    }

                    is ChatBotHistoryViewModel.UiEvent.GenerateChatTranscript -> {
                        model.onGenerateChatTranscript(
                            event.uri,
                            event.chat.toTranscript(context),
                        )
                    }

                    is ChatBotHistoryViewModel.UiEvent.ShowDownloadChatSuccess -> {
                        snackbarHostState.showPctySnackbar(
                            context.getString(R.string.chat_bot_history_thread_download_success),
                            type = PctySnackbarType.Success,
                        )
                    }

                    is ChatBotHistoryViewModel.UiEvent.ShowDownloadChatFailure -> {
                        snackbarHostState.showPctySnackbar(
                            context.getString(R.string.chat_bot_history_thread_download_failure),
                            type = PctySnackbarType.Failure,
                        )
                    }
                }
            }
        }
    }
}
