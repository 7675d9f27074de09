/*
 * Shows the AI assistant feedback form as a full-screen Compose scaffold backed by a view model
 * resolved from a Koin scope. The screen reads the view model's uiState to draw the chips, the
 * text field and the submit button, and sends text edits, chip clicks and the submit click back to
 * the view model. It also collects the view model's uiEvent stream while the lifecycle is at least
 * STARTED. A successful submit returns an AiAssistantFeedbackResult through the
 * ResultBackNavigator, and a failed one shows a failure snackbar.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.aiassistantimpl.presentation.components.AiAssistantFeedbackInput
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.launch

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

import androidx.lifecycle.viewmodel.CreationExtras

@OptIn(KoinInternalApi::class)
@Composable
fun AiAssistantFeedbackScreen(
    navigator: ResultBackNavigator<AiAssistantFeedbackResult>,
) {
    // Picks the Koin scope that the view model is resolved from: the global scope when the check
    // passes, the user-session scope otherwise.
    val scope: Scope = if (AiAssistantFeedbackViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the screen is composed where no
    // ViewModelStoreOwner is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras: CreationExtras = defaultExtras(viewModelStoreOwner)
    // Resolving against the owner's viewModelStore means recompositions get the same cached
    // instance instead of a new view model; the null arguments leave key, qualifier and parameters
    // unset.
    val viewModel = resolveViewModel(
        AiAssistantFeedbackViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        null,
    )
    // Lambdas below read uiState.value, so each reader recomposes when the view model publishes a
    // new state; collection pauses while the lifecycle is below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // The provider gives one snackbar host state to both the event handler and the
    // PctyLegacySnackbarHost in the content, so a failure message reaches the host that is shown.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current
        val events = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event flow, so the collector restarts only if the view model exposes a
        // different flow instance; repeatOnLifecycle cancels collection when the screen stops and
        // starts it again on STARTED.
        LaunchedEffect(events) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { uiEvent ->
                    launch {
                        when (uiEvent) {
                            is AiAssistantFeedbackViewModel.UiEvent.SubmitSuccess -> {
                                // The result combines the messageId from the current UI state with
                                // the id, reaction, text and chips of the submitted feedback; the
                                // reaction is converted with mapToNav before it leaves the screen.
                                navigator.navigateBack(
                                    result = AiAssistantFeedbackResult(
                                        uiState.value.messageId,
                                        uiEvent.feedback.id,
                                        uiEvent.feedback.reaction.mapToNav(),
                                        uiEvent.feedback.additionalText,
                                        uiEvent.feedback.chips
                                    )
                                )
                            }

                            is AiAssistantFeedbackViewModel.UiEvent.SubmitFail -> {
                                // Only the failure path stays on this screen, so the user can
                                // retry the submit from the same form.
                                snackbarHostState.showLegacyPctySnackbar(
                                    message = context.getString(
                                        com.brivivio.zalratra.aiassistant.R.string.chat_bot_feedback_failed
                                    ),
                                    type = PctyLegacySnackbarType.Failure
                                )
                            }
                        }
                    }
                }
            }
        }
        PctyScaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                AiAssistantFeedbackTopBar(
                    onClose = navigator::navigateBack
                )
            },
            bottomBar = {
                AiAssistantFeedbackBottomBar(
                    submitEnabled = uiState.value.isSubmitEnabled,
                    submitInProgress = uiState.value.isSubmitInProgress,
                    onSubmit = viewModel::onSubmitClick
                )
            },
            backgroundColor = MaterialTheme.colors.surface,
            content = {
                AiAssistantFeedbackInput(
                    enabled = uiState.value.isSubmitInProgress.not(),
                    selectedFeedbackChips = uiState.value.selectedFeedbackChips,
                    feedbackText = uiState.value.feedbackText,
                    feedbackTextPlaceholder = uiState.value.feedbackTextPlaceholder,
                    feedbackChipsTitle = uiState.value.feedbackChipsTitle,
                    feedbackChips = uiState.value.feedbackChips,
                    onAdditionalTextChanged = viewModel::onAdditionalTextChanged,
                    onChipClick = viewModel::onChipClick
                )
                PctyLegacySnackbarHost(
                    snackbarHostState = LocalSnackbarHostState.current,
                    modifier = Modifier.align(Alignment.BottomCenter),
                )
            }
        )
    }
}

@Composable
private fun AiAssistantFeedbackTopBar(onClose: () -> Unit) {
    // The close button takes its tint from LocalContentColor, set here to the on-surface colour.
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
        // The transparent background lets the scaffold's surface colour show through behind the
        // title.
        PctyTopBar(
            backgroundColor = Color.Transparent,
            labelAlignment = Alignment.CenterStart,
            labelContent = {
                PctyTopBarTextLabel(
                    text = stringResource(com.brivivio.zalratra.aiassistant.R.string.chat_bot_share_additional_feedback),
                    color = legacyTextDark,
                )
            },
            startAction = {
                PctyTopBarCloseButton(
                    onClick = onClose,
                    modifier = Modifier.padding(spacing.space_xl),
                    tint = LocalContentColor.current,
                )
            },
        )
    }
}

@Composable
private fun AiAssistantFeedbackBottomBar(
    submitEnabled: Boolean,
    submitInProgress: Boolean,
    onSubmit: () -> Unit
) {
    // The submit button is disabled whenever submitEnabled is false, and it shows its loading
    // state while submitInProgress is true.
    PctyBottomBar(
        content = {
            OneButtonContent(
                buttonText = stringResource(id = R.string.submit),
                onClick = onSubmit,
                isDisabled = !submitEnabled,
                isLoading = submitInProgress,
            )
        }
    )
}

/**
 * Previews the top bar inside the legacy theme with a close callback that does nothing.
 */
@Preview
@Composable
private fun AiAssistantFeedbackTobBarPreview() {
    LegacyBrivivioTheme {
        AiAssistantFeedbackTopBar(onClose = {})
    }
}

/**
 * Previews the bottom bar in its idle, disabled state, with both flags set to false.
 */
@Preview
@Composable
private fun AiAssistantFeedbackBottomBarPreview() {
    LegacyBrivivioTheme {
        AiAssistantFeedbackBottomBar(submitEnabled = false, submitInProgress = false, onSubmit = {})
    }
}
