/*
 * Shows the AI assistant chat screen and wires it to its view model. AiAssistantScreen resolves
 * AiAssistantViewModel from the user session scope and collects its UiState with lifecycle
 * awareness. It also handles the one-off uiEvent stream and passes results from the feedback
 * screen back to the view model. AiAssistantContent draws purely from UiState and sends every user
 * action through AiAssistantScreenContract, which the view model implements. The dialogs, top bar
 * and new chat icon are stateless, so the previews at the end can render them with empty
 * callbacks.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.content.Context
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.presentation.components.AiAssistantConversation
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantFeedbackScreenDestination
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The start destination of the root navigation graph, so its parameters come from navigation
 * arguments. The result recipient receives whatever the feedback destination returns.
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun AiAssistantScreen(
    navigator: ScreenNavigator,
    closeResultRecipient: ResultRecipient<AiAssistantFeedbackScreenDestination, AiAssistantFeedbackResult>,
    launchContext: AiAssistantLaunchContext?,
    productType: String? = null,
    productTypeDetail: String? = null,
) {
    // Any of these may be null. Product type and detail default to null when they are not passed.
    val viewModelParameters = AiAssistantViewModel.Parameters(
        launchContext,
        productType,
        productTypeDetail,
    )

    // The view model is resolved in the user session scope rather than the default one. The
    // parameters lambda is only used when Koin creates a new instance; an existing view model for
    // this owner is returned as is.
    val scope = Injector.getUserSessionScope()

    val viewModel = koinViewModel<AiAssistantViewModel>(scope = scope) { parametersOf(viewModelParameters) }

    // With the default minimum state, collection pauses while the lifecycle is below STARTED, and
    // each new UiState recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // AiAssistantContent must stay inside this provider. It reads LocalSnackbarHostState for its
    // snackbar host, which has to be the same state handleUiEvent shows snackbars on.
    LocalSnackbarHostStateProvider {
        val snackbarState = LocalSnackbarHostState.current
        val context = LocalContext.current
        val clipboardManager = LocalClipboardManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed only on the flow instance, so collection starts once and restarts only if uiEvent
        // becomes a different flow. The lambda keeps the keyboard controller, context and
        // clipboard manager captured when it started, and collect handles events in the order they
        // arrive.
        LaunchedEffect(viewModel.uiEvent) {
            viewModel.uiEvent.collect { event ->
                handleUiEvent(
                    event = event,
                    keyboardController = keyboardController,
                    navigator = navigator,
                    snackbarHostState = snackbarState,
                    context = context,
                    clipboardManager = clipboardManager,
                )
            }
        }

        // The feedback screen returns an AiAssistantFeedbackResult. It is rebuilt as a domain
        // AiAssistantFeedback, with the reaction converted by mapFromNav, and the message id is
        // passed separately so the view model can match it to a message.
        closeResultRecipient.onNavResultValue { feedbackResult ->
            viewModel.onFeedbackSubmit(
                feedbackResult.messageId,
                AiAssistantFeedback(
                    feedbackResult.messageId,
                    feedbackResult.reaction.mapFromNav(),
                    feedbackResult.additionalText,
                    feedbackResult.chips,
                ),
            )
        }

        // The view model itself is passed as the contract, so every callback below ends up in it.
        AiAssistantContent(
            state = uiState,
            contract = viewModel,
        )
    }
}

/**
 * Renders only from state and reports actions only through contract, so it can run with any
 * contract implementation.
 */
@Composable
internal fun AiAssistantContent(
    state: AiAssistantViewModel.UiState,
    contract: AiAssistantScreenContract,
) {
    // Visibility comes only from state, so the dialog stays open until the contract's dismiss
    // handler clears isTermsOfServiceVisible.
    if (state.isTermsOfServiceVisible) {
        TermsOfServiceDialog(onDismiss = contract::onTermsOfServiceDismissRequest)
    }

    // Shown while state holds a link. The link is not handed to the callbacks; confirm, cancel and
    // outside dismissal only tell the contract which choice was made, and cancel and dismissal
    // call the same handler.
    if (state.externalLink != null) {
        PctyAlertDialog(
            title = stringResource(R.string.chat_bot_open_browser_title),
            text = stringResource(R.string.chat_bot_open_browser_text),
            onDismissRequest = contract::onCancelOpenExternalLink,
            buttons = {
                PctyButton(
                    width = PctyButtonWidth.Fill,
                    text = stringResource(R.string.chat_bot_open_browser_confirm),
                    type = PctyButtonType.Common.Default,
                    onClick = contract::onConfirmOpenExternalLink,
                )
                PctyButton(
                    width = PctyButtonWidth.Fill,
                    text = stringResource(R.string.chat_bot_open_browser_cancel),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = contract::onCancelOpenExternalLink,
                )
            },
        )
    }

    // The top bar receives only the two flags it needs plus three callbacks.
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AiAssistantTopBar(
                newChatButtonEnabled = state.isNewChatButtonEnabled,
                historyButtonVisible = state.isHistoryButtonVisible,
                onNewChat = contract::onNewChatClick,
                onHistory = contract::onHistoryButtonClick,
                onClose = contract::onCloseButtonClick,
            )
        },
    ) {
        // remember keeps one FocusRequester across recompositions. A new instance on each
        // recomposition would leave PctyAutofocus and the conversation holding different
        // requesters.
        val focusRequester = remember { FocusRequester() }
        PctyAutofocus(focusRequester)

        // The conversation gets the whole UiState and one callback per action.
        AiAssistantConversation(
            uiState = state,
            focusRequester = focusRequester,
            onInputTextChange = contract::onInputTextChange,
            onInputSendClick = contract::onInputSendClick,
            onRecommendedQuestionClick = contract::onRecommendedQuestionClick,
            onTermsOfServiceClick = contract::onTermsOfServiceOpenClick,
            onFeedbackThumbsUpClick = contract::onFeedbackThumbsUpClick,
            onFeedbackThumbsDownClick = contract::onFeedbackThumbsDownClick,
            onCopyToClipboardClick = contract::onCopyToClipboardClick,
            onSourceClick = contract::onSourceClick,
            onShareAdditionalFeedbackClick = contract::onShareAdditionalFeedbackClick,
            onRetrySendQuestionButtonClick = contract::onRetrySendQuestionButtonClick,
        )

        // Declared after the conversation, so in this box scope the snackbar host is drawn over
        // it, pinned to the bottom centre.
        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * The new chat action is always shown but may be disabled, while the history action is shown or
 * left out entirely.
 */
@Composable
internal fun AiAssistantTopBar(
    newChatButtonEnabled: Boolean,
    historyButtonVisible: Boolean,
    onNewChat: () -> Unit,
    onHistory: () -> Unit,
    onClose: () -> Unit,
) {
    // The surface color applies only to children that use LocalContentColor; the label and both
    // icons set their own colors.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colors.surface,
    ) {
        // The title shows the assistant's name; new chat, history and close sit in the action row.
        PctyTopBar(
            labelAlignment = Alignment.CenterStart,
            labelContent = {
                PctyTopBarTextLabel(
                    text = stringResource(R.string.chat_bot_name_of_bot),
                    color = legacyTextDark,
                )
            },
            endActionRow = {
                NewChatIcon(
                    enabled = newChatButtonEnabled,
                    onClick = onNewChat,
                )
                if (historyButtonVisible) {
                    // When historyButtonVisible is false nothing is drawn here, so the close
                    // button moves up next to the new chat icon.
                    HistoryIcon(onClick = onHistory)
                }
                PctyTopBarAction.PctyTopBarCloseButton(
                    modifier = Modifier.padding(spacing.space_xl),
                    onClick = onClose,
                )
            },
        )
    }
}

/**
 * Example: with enabled set to false, the extra modifier is the empty Modifier, so there is no
 * ripple or click handling, and the tint becomes legacyTextDisabled.
 */
@Composable
internal fun NewChatIcon(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Padding comes before the clickable modifier, so the tappable and ripple area is the icon
    // inside the padding, not the padded box.
    Icon(
        modifier = Modifier
            .padding(spacing.space_xl)
            .then(if (enabled) Modifier.clickableWithRippleEffect(onClick = onClick) else Modifier),
        painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_new_chat),
        contentDescription = stringResource(R.string.chat_bot_new_chat),
        tint = if (enabled) {
            legacyTextDark
        } else {
            legacyTextDisabled
        },
    )
}

/**
 * Always clickable when shown; its visibility is decided by the top bar.
 */
@Composable
private fun HistoryIcon(onClick: () -> Unit) {
    Icon(
        modifier = Modifier
            .padding(spacing.space_xl)
            .clickableWithRippleEffect(onClick = onClick),
        painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_more),
        contentDescription = stringResource(R.string.chat_bot_history),
        tint = legacyTextDark,
    )
}

/**
 * The done button and outside dismissal both call onDismiss, so each way of closing goes through
 * one handler.
 */
@Composable
private fun TermsOfServiceDialog(onDismiss: () -> Unit) {
    PctyAlertDialog(
        title = stringResource(R.string.chat_bot_terms_of_service_title),
        text = stringResource(R.string.chat_bot_terms_of_service_content),
        onDismissRequest = onDismiss,
        buttons = {
            PctyButton(
                width = PctyButtonWidth.Fill,
                text = stringResource(com.brivivio.zalratra.corepresentation.R.string.chat_button_done),
                type = PctyButtonType.Common.Primary,
                onClick = onDismiss,
            )
        },
    )
}

// region: Preview

@Preview
@Composable
private fun AiAssistantNewChatButtonPreview() {
    LegacyBrivivioTheme {
        // Shows the enabled state, with the dark tint and a click modifier.
        NewChatIcon(
            enabled = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun AiAssistantNewChatButtonDisabledPreview() {
    LegacyBrivivioTheme {
        // Shows the disabled state, with the disabled tint and no click modifier.
        NewChatIcon(
            enabled = false,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun AiAssistantTopBarPreview() {
    LegacyBrivivioTheme {
        // Both flags are true, so all three actions appear.
        AiAssistantTopBar(
            newChatButtonEnabled = true,
            historyButtonVisible = true,
            onNewChat = {},
            onHistory = {},
            onClose = {},
        )
    }
}

@Preview
@Composable
private fun TermsOfServiceDialogPreview() {
    LegacyBrivivioTheme {
        // Renders the dialog alone, outside any screen state.
        TermsOfServiceDialog(onDismiss = {})
    }
}
// endregion
