/*
 * Turns the history view model's one-off UI events into Android side effects: navigating up,
 * showing success or failure snackbars, and opening the document-creation picker. Exporting a
 * transcript involves two events. CreateChatTranscriptFile launches the picker with a suggested
 * file name resolved through the context. GenerateChatTranscript carries a uri and a chat. The
 * chat is rendered to transcript text with the context and handed back, together with the uri, to
 * onGenerateChatTranscript.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantHistoryViewModel.UiEvent
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects UI events while the lifecycle is at least STARTED and handles each one in its own coroutine.
@Suppress("CyclomaticComplexMethod", "LongParameterList")
internal suspend fun CoroutineScope.observeUiEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    createDocumentLauncher: ManagedActivityResultLauncher<String, Uri?>,
    viewModel: AiAssistantHistoryViewModel,
) {
    // repeatOnLifecycle starts this block each time the lifecycle reaches STARTED and cancels it
    // when the lifecycle drops below STARTED, so collection pauses while the screen is stopped.
    // The call itself suspends until the lifecycle is DESTROYED.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each event gets a child coroutine of the repeatOnLifecycle scope. A long suspending
        // handler, such as a snackbar, therefore does not delay the next event, and all pending
        // handlers are cancelled when the lifecycle drops below STARTED.
        source.collect { event ->
            launch {
                // The source must emit only AiAssistantHistoryViewModel.UiEvent; any other
                // PctyUiEvent throws ClassCastException inside the launched coroutine.
                when (val uiEvent = event as AiAssistantHistoryViewModel.UiEvent) {
                    is UiEvent.NavigateUp -> navigator.navigateUp()
                    is UiEvent.ShowDeleteAllHistorySuccess -> snackbarHostState.showLegacyPctySnackbar(
                        message = context.getString(R.string.chat_bot_history_all_history_deleted_success),
                        type = PctyLegacySnackbarType.Success,
                    )
                    is UiEvent.ShowDeleteChatSuccess -> snackbarHostState.showLegacyPctySnackbar(
                        message = context.getString(R.string.chat_bot_history_thread_deleted_success),
                        type = PctyLegacySnackbarType.Success,
                    )
                    is UiEvent.CreateChatTranscriptFile -> createDocumentLauncher.launch(
                        uiEvent.fileName.asString(context),
                    )
                    is UiEvent.GenerateChatTranscript -> viewModel.onGenerateChatTranscript(
                        uiEvent.uri,
                        uiEvent.chat.toTranscript(context),
                    )
                    is UiEvent.ShowDownloadChatSuccess -> snackbarHostState.showLegacyPctySnackbar(
                        message = context.getString(R.string.chat_bot_history_thread_download_success),
                        type = PctyLegacySnackbarType.Success,
                    )
                    is UiEvent.ShowDownloadChatFailure -> snackbarHostState.showLegacyPctySnackbar(
                        message = context.getString(R.string.chat_bot_history_thread_download_failure),
                        type = PctyLegacySnackbarType.Failure,
                    )
                }
            }
        }
    }
}
