/*
 * Maps each ChatBotViewModel.UiEvent to one side effect in the Compose layer: screen navigation
 * through ScreenNavigator, a clipboard write, or a success or failure snackbar whose text comes
 * from a string resource. The handler is a suspend function, so the caller must run it inside a
 * coroutine. Each branch runs its steps in order and then returns, so one call handles exactly one
 * event.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import android.content.Context

import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString

import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.ChatBotHistoryScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.SourceLinkScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.SourcePdfScreenDestination
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.chatbot.ChatBotFeedbackNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

// Reacts to one-off UI events emitted by ChatBotViewModel: navigation, clipboard and snackbars.
internal suspend fun handleChatBotUiEvent(
    event: PctyUiEvent,
    keyboardController: SoftwareKeyboardController?,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    clipboardManager: ClipboardManager,
) {
    // The cast throws ClassCastException for any PctyUiEvent that is not a
    // ChatBotViewModel.UiEvent, so only this screen's events may be passed in; the smart-cast
    // uiEvent then gives each branch access to that event's own fields.
    when (val uiEvent = event as ChatBotViewModel.UiEvent) {
        is ChatBotViewModel.UiEvent.ShowHistory -> {
            // The keyboard is hidden before every forward navigation so it is closed before the
            // next screen opens; when the controller is null the hide is simply skipped.
            keyboardController?.hide()
            navigator.navigate(ChatBotHistoryScreenDestination)
        }
        is ChatBotViewModel.UiEvent.ShowFeedback -> {
            keyboardController?.hide()
            // Feedback opens through DestinationTo with nav args holding the session, the message
            // id and the reaction, which mapToNav first converts into the form the nav args take.
            navigator.navigate(
                DestinationTo.ChatBot.Feedback(
                    ChatBotFeedbackNavArgs(
                        uiEvent.chatBotSession,
                        uiEvent.messageId,
                        uiEvent.feedbackReaction.mapToNav(),
                    ),
                ),
            )
        }
        is ChatBotViewModel.UiEvent.ShowFeedbackSubmitSuccess -> {
            // Success snackbar confirming that feedback was submitted; the text is resolved
            // through the context, so it follows the app's current resource configuration.
            val message = context.getString(R.string.chat_bot_feedback_submitted)
            snackbarHostState.showPctySnackbar(message = message, type = PctySnackbarType.Success)
        }
        is ChatBotViewModel.UiEvent.CopyToClipboard -> {
            // The text is wrapped in an AnnotatedString because ClipboardManager.setText takes
            // that type; the confirming snackbar is shown only after the copy call has returned.
            clipboardManager.setText(AnnotatedString(uiEvent.text))
            val message = context.getString(R.string.chat_bot_message_copied)
            snackbarHostState.showPctySnackbar(message = message, type = PctySnackbarType.Success)
        }
        is ChatBotViewModel.UiEvent.OpenSourceLink -> {
            keyboardController?.hide()
            navigator.navigate(
                SourceLinkScreenDestination(
                    title = uiEvent.title,
                    url = uiEvent.url,
                ),
            )
        }
        is ChatBotViewModel.UiEvent.ShowUnknownSourceError -> {
            // Unresolvable source links and file errors both end in a failure-type snackbar and
            // neither navigates anywhere.
            val message = context.getString(R.string.chat_bot_unknown_source_link_error)
            snackbarHostState.showPctySnackbar(message = message, type = PctySnackbarType.Failure)
        }
        is ChatBotViewModel.UiEvent.ShowFileError -> {
            val message = context.getString(R.string.chat_bot_file_error)
            snackbarHostState.showPctySnackbar(message = message, type = PctySnackbarType.Failure)
        }
        is ChatBotViewModel.UiEvent.NavigateUp -> {
            // Unlike the forward navigations, going up does not hide the keyboard first.
            navigator.navigateUp()
        }
        is ChatBotViewModel.UiEvent.OpenSourcePdf -> {
            keyboardController?.hide()
            // The PDF screen receives the uri of the file and the page index to open at, along
            // with the title shown for it.
            navigator.navigate(
                SourcePdfScreenDestination(
                    title = uiEvent.title,
                    uri = uiEvent.uri,
                    initialPageIndex = uiEvent.initialPageIndex,
                ),
            )
        }
    }
}
