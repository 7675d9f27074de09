/*
 * Turns each AI assistant screen event into one UI effect: opening the history, feedback, source
 * link or source PDF screens, going up, opening an external URI, copying text, or showing a
 * localized success or failure snackbar. It is called once per event from UiEventCollector, which
 * supplies the screen's keyboard controller, navigator, snackbar host, context and clipboard.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.content.Context

import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString

import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantHistoryScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.SourceLinkScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.SourcePdfScreenDestination
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackNavArgs
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

/**
 * Every branch that leaves the screen or opens a link first hides the keyboard when a controller
 * exists; the snackbar-only branches and NavigateUp leave the keyboard as it is.
 */
internal suspend fun handleUiEvent(
    event: PctyUiEvent,
    keyboardController: SoftwareKeyboardController?,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    clipboardManager: ClipboardManager
) {
    // The event must be an AiAssistantViewModel.UiEvent; any other PctyUiEvent makes this cast
    // throw ClassCastException inside the launched handler coroutine.
    when (val uiEvent = event as AiAssistantViewModel.UiEvent) {
        is AiAssistantViewModel.UiEvent.ShowHistory -> {
            // With a null controller hiding is skipped, but navigation still happens.
            keyboardController?.hide()
            navigator.navigate(AiAssistantHistoryScreenDestination)
        }

        is AiAssistantViewModel.UiEvent.ShowFeedback -> {
            keyboardController?.hide()
            // Session and message id pass through unchanged, while mapToNav converts the reaction
            // into the type the feedback nav args take.
            navigator.navigate(
                destination = DestinationTo.AiAssistant.Feedback(
                    navArgs = AiAssistantFeedbackNavArgs(
                        aiAssistantSession = uiEvent.aiAssistantSession,
                        messageId = uiEvent.messageId,
                        feedbackReaction = uiEvent.feedbackReaction.mapToNav()
                    )
                )
            )
        }

        is AiAssistantViewModel.UiEvent.ShowFeedbackSubmitSuccess -> {
            snackbarHostState.showLegacyPctySnackbar(
                message = context.getString(R.string.chat_bot_feedback_submitted),
                type = PctyLegacySnackbarType.Success
            )
        }

        is AiAssistantViewModel.UiEvent.CopyToClipboard -> {
            // The text is set before the confirmation snackbar is requested, so the message
            // follows the copy.
            clipboardManager.setText(AnnotatedString(uiEvent.text))
            snackbarHostState.showLegacyPctySnackbar(
                message = context.getString(R.string.chat_bot_message_copied),
                type = PctyLegacySnackbarType.Success
            )
        }

        is AiAssistantViewModel.UiEvent.OpenExternalLink -> {
            keyboardController?.hide()
            // Unlike source links, this URL bypasses the navigator and is handed to
            // routeToExternalUri on the context.
            context.routeToExternalUri(uiEvent.url)
        }

        is AiAssistantViewModel.UiEvent.OpenSourceLink -> {
            keyboardController?.hide()
            navigator.navigate(
                direction = SourceLinkScreenDestination(
                    title = uiEvent.title,
                    url = uiEvent.url
                )
            )
        }

        is AiAssistantViewModel.UiEvent.ShowUnknownSourceError -> {
            snackbarHostState.showLegacyPctySnackbar(
                message = context.getString(
                    R.string.chat_bot_unknown_source_link_error
                ),
                type = PctyLegacySnackbarType.Failure
            )
        }

        is AiAssistantViewModel.UiEvent.ShowFileError -> {
            snackbarHostState.showLegacyPctySnackbar(
                message = context.getString(R.string.chat_bot_file_error),
                type = PctyLegacySnackbarType.Failure
            )
        }

        is AiAssistantViewModel.UiEvent.NavigateUp -> {
            // Pops back without hiding the keyboard or showing any message.
            navigator.navigateUp()
        }

        is AiAssistantViewModel.UiEvent.OpenSourcePdf -> {
            keyboardController?.hide()
            // Title, uri and initialPageIndex travel to the PDF screen as destination arguments.
            navigator.navigate(
                direction = SourcePdfScreenDestination(
                    title = uiEvent.title,
                    uri = uiEvent.uri,
                    initialPageIndex = uiEvent.initialPageIndex
                )
            )
        }
    }
}
