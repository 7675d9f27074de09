/*
 * Shows the chatbot screen: it builds a view model from the navigation arguments, renders its UI
 * state and carries out the one-off events it emits. ChatBotScreen resolves ChatBotViewModel from
 * a Koin scope and collects its uiState while the lifecycle is started. It also collects uiEvent
 * to navigate to history, hide the keyboard, show snackbars, copy text to the clipboard or open a
 * share chooser. Results from the feedback screen are turned into ChatBotFeedback and passed back
 * to the view model. ChatBotContent and the smaller composables are stateless: they take the state
 * plus a ChatBotScreenContract and send every user action to it.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedback
import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotConversation
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.ChatBotFeedbackScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.ChatBotHistoryScreenDestination
import com.brivivio.zalratra.coredomain.model.ChatBotLaunchContext
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Start destination of the root navigation graph. context, conversationId and initialMessage are
 * navigation arguments, and feedbackResultRecipient receives what ChatBotFeedbackScreenDestination
 * returns.
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun ChatBotScreen(
    navigator: ScreenNavigator,
    feedbackResultRecipient: ResultRecipient<ChatBotFeedbackScreenDestination, ChatBotFeedbackResult>,
    context: ChatBotLaunchContext?,
    conversationId: String? = null,
    initialMessage: String? = null,
) {
    // Bundles the navigation arguments into the single object the view model is created with;
    // conversationId and initialMessage are null when the caller omits them.
    val parameters = ChatBotViewModel.Parameters(
        context = context,
        conversationId = conversationId,
        initialMessage = initialMessage,
    )
    // Global view models live in the app-wide scope, all others in the user session scope
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(ChatBotViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The parameters lambda is remembered with parameters as its key, so recompositions reuse one
    // lambda until the arguments change. The holder carries exactly one element, the Parameters
    // object.
    val chatBotViewModel = koinViewModel<ChatBotViewModel>(
        scope = scope,
        parameters = remember(parameters) { { ParametersHolder(mutableListOf<Any?>(parameters)) } },
    )

    // Recomposes on each new state and stops collecting while the lifecycle is below STARTED.
    val uiState by chatBotViewModel.uiState.collectAsStateWithLifecycle()

    // The snackbar state read here and the one read by PctySnackbarHost inside ChatBotContent both
    // come from this provider, so snackbars requested by events appear in that host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val ctx = LocalContext.current
        val clipboardManager = LocalClipboardManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val uiEvent = chatBotViewModel.uiEvent
        // The lifecycle is read here, outside the effect, so the coroutine can tie collection to
        // it.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Events are only handled while the screen is at least started
        LaunchedEffect(uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are handled one at a time, in order. showSnackbar suspends until the
                // snackbar is dismissed, so later events wait behind an error snackbar. A share
                // event wraps a plain-text ACTION_SEND intent in a chooser with no title.
                uiEvent.collect { event ->
                    when (event) {
                        ChatBotViewModel.UiEvent.HistoryRequest -> navigator.navigate(ChatBotHistoryScreenDestination)
                        // With no keyboard controller available, this event does nothing.
                        ChatBotViewModel.UiEvent.ResetKeyboard -> keyboardController?.hide()

                        is ChatBotViewModel.UiEvent.ShowErrorSnackbar -> snackbarHostState.showSnackbar(event.message)

                        is ChatBotViewModel.UiEvent.CopyToClipboardText -> clipboardManager.setText(
                            AnnotatedString(
                                event.text,
                            ),
                        )

                        is ChatBotViewModel.UiEvent.ShareSheet -> ctx.startActivity(
                            Intent.createChooser(
                                Intent(Intent.ACTION_SEND)
                                    .setType("text/plain")
                                    .putExtra(Intent.EXTRA_TEXT, event.text),
                                null,
                            ),
                        )
                    }
                }
            }
        }

        // Converts the feedback screen's result into a ChatBotFeedback, mapping the reaction with
        // mapFromNav. The message id is passed both as the first argument and inside the model.
        feedbackResultRecipient.onNavResultValue { result ->
            chatBotViewModel.onFeedbackSubmit(
                result.messageId,
                ChatBotFeedback(
                    messageId = result.messageId,
                    reaction = result.reaction.mapFromNav(),
                    additionalText = result.additionalText,
                    chips = result.chips,
                ),
            )
        }

        // The view model itself acts as the contract, so every callback in the content goes to it.
        ChatBotContent(
            uiState = uiState,
            contract = chatBotViewModel,
        )
    }
}

/**
 * Stateless screen body: it draws only what uiState says and forwards every interaction to the
 * contract.
 */
@Composable
internal fun ChatBotContent(
    uiState: ChatBotViewModel.UiState,
    contract: ChatBotScreenContract,
) {
    // The dialog exists only while the flag is true, so it goes away only when the dismiss handler
    // leads to a state with the flag cleared.
    if (uiState.isTermsOfServiceVisible) {
        TermsOfServiceDialog(
            onDismissRequest = contract::onTermsOfServiceDismissRequest,
        )
    }

    // The Modifier.align call in the content lambda needs a box scope. The snackbar host is
    // composed after the conversation, so it is drawn above it at the bottom. The remembered
    // FocusRequester is shared by PctyAutofocus and the conversation.
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ChatBotTopBar(
                newChatButtonEnabled = uiState.isNewChatButtonEnabled,
                onNewChatClick = contract::onNewChatClick,
                onHistoryButtonClick = contract::onHistoryButtonClick,
                onCloseClick = contract::onCloseClick,
            )
        },
        content = {
            val focusRequester = remember { FocusRequester() }
            PctyAutofocus(focusRequester)
            ChatBotConversation(
                uiState = uiState,
                focusRequester = focusRequester,
                onSendMessage = contract::onSendMessage,
                onChooseChatBotResponse = contract::onChooseChatBotResponse,
                onStopGenerating = contract::onStopGenerating,
                onRetryClick = contract::onRetryClick,
                onInProgressListItemClick = contract::onInProgressListItemClick,
                onSuggestionClick = contract::onSuggestionClick,
                onCopyClick = contract::onCopyClick,
                onShareClick = contract::onShareClick,
                onOpenLinkClick = contract::onOpenLink,
                onHeaderVisibilityChanged = contract::onHeaderVisibilityChanged,
            )

            PctySnackbarHost(
                hostState = LocalSnackbarHostState.current,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        },
    )
}

/**
 * Top bar with close, history and new-chat actions in that order, aligned to the start, with an
 * empty title and a divider.
 */
@Composable
internal fun ChatBotTopBar(
    newChatButtonEnabled: Boolean,
    onNewChatClick: () -> Unit,
    onHistoryButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Sets surface as the default content color for the bar's content. HistoryIcon and NewChatIcon
    // pass explicit tints, so this color does not apply to them.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colors.surface,
    ) {
        PctyTopBar(
            navigationIcon = {
                CloseButton(onCloseClick = onCloseClick)
                HistoryIcon(onHistoryButtonClick = onHistoryButtonClick)
                NewChatIcon(
                    newChatEnabled = newChatButtonEnabled,
                    onNewChatClick = onNewChatClick,
                )
            },
            showDivider = true,
            navigationIconAlignment = Alignment.CenterStart,
            title = {},
        )
    }
}

/**
 * When disabled, no click modifier is added at all, so taps do nothing and there is no ripple, and
 * the tint switches to the disabled color. The padding comes before the click modifier, so the
 * padding itself is not part of the clickable area.
 */
@Composable
internal fun NewChatIcon(newChatEnabled: Boolean, onNewChatClick: () -> Unit) {
    Icon(
        painter = painterResource(id = com.brivivio.zalratra.corepresentation.R.drawable.ic_new_chat),
        contentDescription = stringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_new_chat),
        modifier = Modifier
            .padding(spacing.space_xl)
            .then(
                if (newChatEnabled) {
                    Modifier.clickableWithRippleEffect(onClick = onNewChatClick)
                } else {
                    Modifier
                },
            ),
        tint = if (newChatEnabled) legacyTextDark else legacyTextDisabled,
    )
}

/**
 * Always clickable, with a fixed dark tint. It draws the ic_more drawable but uses the history
 * string as its content description.
 */
@Composable
internal fun HistoryIcon(
    onHistoryButtonClick: () -> Unit,
) {
    Icon(
        painter = painterResource(id = com.brivivio.zalratra.corepresentation.R.drawable.ic_more),
        contentDescription = stringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_history),
        modifier = Modifier
            .padding(spacing.space_xl)
            .clickableWithRippleEffect(onClick = onHistoryButtonClick),
        tint = legacyTextDark,
    )
}

/**
 * Dismissing the dialog and pressing the full-width Done button call the same callback, so both
 * paths behave the same.
 */
@Composable
private fun TermsOfServiceDialog(
    onDismissRequest: () -> Unit,
) {
    PctyAlertDialog(
        title = stringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_terms_of_service_title),
        text = stringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_terms_of_service_content),
        onDismissRequest = onDismissRequest,
        confirmButton = {
            PctyButton(
                type = PctyButtonType.Common.Primary,
                width = PctyButtonWidth.Fill,
                onClick = onDismissRequest,
                text = stringResource(com.brivivio.zalratra.corepresentation.R.string.chat_button_done),
            )
        },
    )
}

/**
 * Preview of the enabled new-chat icon. The theme wrapper supplies the MaterialTheme values the
 * composables read.
 */
@Preview
@Composable
private fun ChatBotNewChatButtonPreview() {
    LegacyBrivivioTheme {
        NewChatIcon(
            newChatEnabled = true,
            onNewChatClick = {},
        )
    }
}

/**
 * Preview of the disabled new-chat icon, drawn with the disabled tint and no click handling.
 */
@Preview
@Composable
private fun ChatBotNewChatButtonDisabledPreview() {
    LegacyBrivivioTheme {
        NewChatIcon(
            newChatEnabled = false,
            onNewChatClick = {},
        )
    }
}

/**
 * Preview of the full top bar with all actions enabled and no-op callbacks.
 */
@Preview
@Composable
private fun ChatBotTopBarPreview() {
    LegacyBrivivioTheme {
        ChatBotTopBar(
            newChatButtonEnabled = true,
            onNewChatClick = {},
            onHistoryButtonClick = {},
            onCloseClick = {},
        )
    }
}

/**
 * Preview of the terms-of-service dialog with a no-op dismiss callback.
 */
@Preview
@Composable
private fun TermsOfServiceDialogPreview() {
    LegacyBrivivioTheme {
        TermsOfServiceDialog({})
    }
}
