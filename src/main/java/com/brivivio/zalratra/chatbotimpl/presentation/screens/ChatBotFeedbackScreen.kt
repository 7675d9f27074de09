/*
 * Builds the chat bot feedback bottom sheet as a Compose destination that resolves
 * ChatBotFeedbackViewModel through Koin, draws its uiState as a top bar, a feedback input and a
 * submit bar, and passes user actions back to the view model. One-off UiEvents are collected while
 * the screen is started. A failed submit shows a failure snackbar, and a successful one navigates
 * back with a ChatBotFeedbackResult built from the state's messageId and the submitted feedback.
 * The top and bottom bars are separate internal composables so each can be previewed alone.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotFeedbackInput
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point of the bottom-sheet destination; the caller receives a ChatBotFeedbackResult through
 * the ResultBackNavigator only on a successful submit, while closing the sheet navigates back
 * without a result.
 */
@OptIn(KoinInternalApi::class)
@Destination(style = DestinationStyle.BottomSheet::class)
@Composable
fun ChatBotFeedbackScreen(
    navigator: ResultBackNavigator<ChatBotFeedbackResult>,
) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope =
        if (ChatBotFeedbackViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Fails with an IllegalStateException carrying this message when composed outside any
    // ViewModelStoreOwner, because the view model needs a store to live in.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // The instance is kept in the owner's ViewModelStore, so recompositions reuse the same view
    // model for that owner, and its dependencies are resolved from the Koin scope chosen above.
    val viewModel: ChatBotFeedbackViewModel =
        resolveViewModel(
            vmClass = ChatBotFeedbackViewModel::class,
            viewModelStore = viewModelStoreOwner.viewModelStore,
            extras = defaultExtras(viewModelStoreOwner),
            scope = koinScope,
        )
    // Collection runs only while the lifecycle is at least STARTED, and each new state triggers
    // recomposition of the readers below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    LocalSnackbarHostStateProvider {
        // Read inside the provider block, so the event handler and the PctySnackbarHost further
        // down use the same snackbar host state.
        val snackbarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current

        val uiEvents = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event flow, so collection restarts only if the view model exposes a
        // different flow instance.
        LaunchedEffect(uiEvents) {
            // Suspends here and collects only while the screen is at least STARTED, cancelling
            // collection on stop and starting it again on the next start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvents.collect { uiEvent ->
                    launch {
                        when (uiEvent) {
                            is ChatBotFeedbackViewModel.UiEvent.SubmitFail -> {
                                snackbarHostState.showPctySnackbar(
                                    context.getString(
                                        com.brivivio.zalratra.chatbot.R.string.chat_bot_feedback_failed,
                                    ),
                                    PctySnackbarType.Failure,
                                )
                            }

                            is ChatBotFeedbackViewModel.UiEvent.SubmitSuccess -> {
                                // uiState is read when the event arrives, so messageId comes from
                                // the latest state, while the other fields come from the feedback
                                // carried by the event itself.
                                navigator.navigateBack(
                                    result =
                                        ChatBotFeedbackResult(
                                            uiState.messageId,
                                            uiEvent.feedback.id,
                                            uiEvent.feedback.reaction.mapToNav(),
                                            uiEvent.feedback.additionalText,
                                            uiEvent.feedback.chips,
                                        ),
                                )
                            }
                        }
                    }
                }
            }
        }

        // The content slot puts the input and the snackbar host together, and the host is aligned
        // to the bottom centre so snackbars sit above the input.
        PctyScaffold(
            Modifier.fillMaxSize(),
            topBar = {
                ChatBotFeedbackTopBar(
                    onCloseClick = remember(navigator) { navigator::navigateBack },
                )
            },
            bottomBar = {
                ChatBotFeedbackBottomBar(
                    isSubmitInProgress = uiState.isSubmitInProgress,
                    onSubmitClick = remember(viewModel) { viewModel::onSubmitClick },
                )
            },
            backgroundColor = MaterialTheme.colors.surface,
            content = {
                ChatBotFeedbackInput(
                    isSubmitEnabled = !uiState.isSubmitInProgress,
                    selectedFeedbackChips = uiState.selectedFeedbackChips,
                    feedbackText = uiState.feedbackText,
                    feedbackTextPlaceholder = uiState.feedbackTextPlaceholder,
                    feedbackChipsTitle = uiState.feedbackChipsTitle,
                    feedbackChips = uiState.feedbackChips,
                    onFeedbackTextChanged = remember(viewModel) { viewModel::onAdditionalTextChanged },
                    onChipClick = remember(viewModel) { viewModel::onChipClick },
                )

                PctySnackbarHost(
                    LocalSnackbarHostState.current,
                    Modifier.align(Alignment.BottomCenter),
                )
            },
        )
    }
}

@Composable
internal fun ChatBotFeedbackTopBar(onCloseClick: () -> Unit) {
    // Children that read LocalContentColor, such as the title Text, which sets no colour of its
    // own, take the theme's surface colour.
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.surface) {
        PctyTopBar(
            navAction = {
                PctyTopBarAction.PctyTopBarCloseButton(
                    onClick = onCloseClick,
                    modifier = Modifier.padding(spacing.space_xl),
                )
            },
            showDivider = true,
            titleAlignment = Alignment.CenterStart,
            title = {
                Text(text = stringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_feedback_title))
            },
        )
    }
}

@Composable
internal fun ChatBotFeedbackBottomBar(
    isSubmitInProgress: Boolean,
    onSubmitClick: () -> Unit,
) {
    PctyBottomBar {
        // The single submit button shows its loading state from isSubmitInProgress, and the click
        // is handled by the view model.
        OneButtonContent(
            title = stringResource(R.string.submit),
            onClick = onSubmitClick,
            showLoading = isSubmitInProgress,
        )
    }
}

/**
 * Renders the top bar alone with a no-op close action inside the legacy theme so the MaterialTheme
 * colours resolve.
 */
@Preview
@Composable
private fun ChatBotFeedbackTobBarPreview() {
    LegacyBrivivioTheme {
        ChatBotFeedbackTopBar(onCloseClick = {})
    }
}

/**
 * Shows the bottom bar in its idle state, not submitting, with a no-op submit action.
 */
@Preview
@Composable
private fun ChatBotFeedbackBottomBarPreview() {
    LegacyBrivivioTheme {
        ChatBotFeedbackBottomBar(
            isSubmitInProgress = false,
            onSubmitClick = {},
        )
    }
}
