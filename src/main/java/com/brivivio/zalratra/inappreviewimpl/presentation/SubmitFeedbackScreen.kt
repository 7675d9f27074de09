/*
 * Shows a screen where the user writes and submits a feedback note. SubmitFeedbackScreen resolves
 * SubmitFeedbackViewModel from a Koin scope, turns its one-shot events into navigator calls, and
 * passes the view model's state and handlers to SubmitFeedbackScreenContent. The content
 * composable keeps no screen state of its own beyond focus. It draws the note field, the bottom
 * buttons and a result dialog from UiState, and it reports user actions only through its
 * callbacks. Submitting clears focus and hides the keyboard before the view model is called.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.corepresentation.components.PctyFeedbackNote
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.inappreview.R
import com.brivivio.zalratra.inappreviewimpl.presentation.SubmitFeedbackViewModel.UiState

import kotlinx.coroutines.launch

import org.koin.core.scope.Scope
import org.koin.viewmodel.resolveViewModel
import org.koin.viewmodel.defaultExtras

@Composable
fun SubmitFeedbackScreen(
    navigator: BasicNavigator,
    showSkipButton: Boolean,
    headerContent: @Composable () -> Unit,
) {
    // Global view models are resolved from the global Koin scope, all others from the user session scope.
    val scope: Scope = if (SubmitFeedbackViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message, so composing the screen outside
    // any ViewModelStoreOwner fails at once instead of resolving a view model with no store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Default creation extras come from the owner, so the view model is created with whatever the
    // owner provides, such as saved-state support.
    val extras: CreationExtras = defaultExtras(viewModelStoreOwner)
    // The view model is resolved into the owner's ViewModelStore with no key, qualifier or
    // parameters. Recompositions therefore get back the instance already held in that store rather
    // than a new one.
    val viewModel: SubmitFeedbackViewModel = resolveViewModel(
        SubmitFeedbackViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        null,
    )

    val uiEvent = viewModel.uiEvent
    // The lifecycle is read from the composition's owner, so event collection follows the host
    // screen rather than the whole app.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the flow instance, the effect restarts only if the view model hands out a different
    // flow. repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and starts
    // it again on return, so no navigation is attempted while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event is handled in its own child coroutine, so a slow handler never
                    // holds up collection of the next event. NavigateUp is currently the only
                    // case.
                    when (event) {
                        is SubmitFeedbackViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Handlers are passed as method references, so every user action goes straight to the view
    // model, which decides the next UiState.
    SubmitFeedbackScreenContent(
        state = viewModel.uiState,
        showSkipButton = showSkipButton,
        headerContent = headerContent,
        onNoteChange = viewModel::onNoteChange,
        onSubmitClick = viewModel::onSubmitButtonClick,
        onBackClick = viewModel::onBackButtonClick,
        onDialogDismiss = viewModel::onDialogButtonClick,
    )
}

/**
 * keyboardController defaults to the composition's controller but can be passed in, which lets
 * callers supply their own or none. When it is null, hide calls are skipped.
 */
@Composable
@Suppress("LongParameterList")
internal fun SubmitFeedbackScreenContent(
    state: UiState,
    showSkipButton: Boolean,
    headerContent: @Composable () -> Unit,
    onBackClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onNoteChange: (String) -> Unit,
    onDialogDismiss: () -> Unit,
    keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current,
) {
    // remember keeps one FocusRequester across recompositions, so PctyAutofocus and the note
    // field's focusRequester modifier always refer to the same instance.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // The dialog is drawn only while dialogType is set. Dismissing it goes back to the view model,
    // which is expected to clear dialogType.
    if (state.dialogType.isNotNull()) {
        SubmitFeedbackDialog(state, onDialogDismiss)
    }

    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    Text(text = stringResource(id = R.string.in_app_review_submit_feedback_title))
                },
                actions = {
                    PctyTopBarCloseActionIcon(onClick = onBackClick)
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Focus is cleared before onSubmitClick so the note field is no longer focused
                // when the view model starts its submission.
                val submit = {
                    focusManager.clearFocus()
                    onSubmitClick()
                }

                ButtonContent(
                    state = state,
                    showSkipButton = showSkipButton,
                    keyboardController = keyboardController,
                    onSubmit = submit,
                    onSkip = onBackClick,
                )
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(spacing.space_xl),
        ) {
            Text(
                text = stringResource(id = R.string.in_app_review_submit_feedback_header),
                style = MaterialTheme.typography.h6,
            )
            Spacer(modifier = Modifier.height(spacing.space_md))
            headerContent()

            Spacer(modifier = Modifier.height(spacing.space_xl))

            // PctyAutofocus gets the requester that is attached to the note field below.
            PctyAutofocus(focusRequester)

            Text(
                text = stringResource(R.string.in_app_review_submit_feedback_input_label),
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.W500),
            )
            // Input is cut to 2000 characters before it reaches the view model. For example,
            // pasting 2500 characters passes only the first 2000. The error text is built but
            // passed only when isNoteTextErrorShown, and null otherwise. The field is disabled
            // while loading so the note cannot change during a submission.
            PctyFeedbackNote(
                value = state.note,
                onNoteChange = { onNoteChange(it.take(2000)) },
                error = stringResource(CoreR.string.feedback_screen_note_required_error)
                    .takeIf { state.isNoteTextErrorShown },
                enabled = state.isLoading.not(),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 136.dp)
                    .focusRequester(focusRequester)
                    .testTag(InAppReviewTestIds.FeedbackScreen.input),
            )
            Text(text = stringResource(id = R.string.in_app_review_submit_feedback_input_supporting_text))
        }
    }
}

@Composable
private fun ButtonContent(
    state: UiState,
    showSkipButton: Boolean,
    keyboardController: SoftwareKeyboardController?,
    onSubmit: () -> Unit,
    onSkip: () -> Unit,
) {
    // With the skip button, Skip uses the same callback as the close icon. It is disabled while
    // loading. Submit is never disabled, but it shows its loading state.
    if (showSkipButton) {
        PctyBottomBarContent.TwoHorizontalButtonsContent(
            primaryButtonText = stringResource(id = CoreR.string.submit),
            primaryLoading = state.isLoading,
            primaryOnClick = {
                keyboardController?.hide()
                onSubmit()
            },
            secondaryButtonText = stringResource(id = R.string.in_app_review_submit_feedback_skip),
            secondaryOnClick = onSkip,

            primaryDisabled = false,
            secondaryDisabled = state.isLoading,
        )
    } else {
        // Without the skip button, a single submit button shows the loading state and also hides
        // the keyboard before submitting.
        PctyBottomBarContent.OneButtonContent(
            buttonText = stringResource(id = CoreR.string.submit),
            isLoading = state.isLoading,
            onClick = {
                keyboardController?.hide()
                onSubmit()
            },
        )
    }
}

@Composable
private fun SubmitFeedbackDialog(
    state: UiState,
    onDialogDismiss: () -> Unit,
) {
    // Success gets its own dialog. Every other dialog type, errors included, falls to the else
    // branch. Because the caller composes this only when dialogType is non-null, a null value
    // never gets here.
    when (state.dialogType) {
        UiState.DialogType.Success -> {
            PctyAlertDialog(
                title = stringResource(id = CoreR.string.login_help_feedback_view_success),
                text = stringResource(id = CoreR.string.feedback_screen_success_dialog_body),
                buttons = {
                    PctyBottomBarContent.OneButtonContent(
                        buttonText = stringResource(id = CoreR.string.dialog_dismiss_button_text),
                        onClick = onDialogDismiss,
                    )
                },
            )
        }

        else -> {
            // A null errorType falls back to SubmitFeedbackGenericError for both the title and the
            // message, so the error dialog always has text.
            val errorType = state.errorType
            PctyAlertDialog(
                title = stringResource(
                    id = errorType?.title
                        ?: UiState.SubmitFeedbackScreenErrorType.SubmitFeedbackGenericError.title,
                ),
                text = stringResource(
                    id = errorType?.message
                        ?: UiState.SubmitFeedbackScreenErrorType.SubmitFeedbackGenericError.message,
                ),
                buttons = {
                    PctyButton(
                        text = stringResource(id = CoreR.string.dialog_dismiss_button_text),
                        type = PctyButtonType.Common.Primary,
                        onClick = onDialogDismiss,
                        width = PctyButtonWidth.Fill,
                    )
                },
            )
        }
    }
}

@Preview
@Composable
private fun SubmitFeedbackScreenPreview() {
    // The preview renders the content with a default UiState and no-op callbacks, with the skip
    // button shown, inside the legacy theme.
    LegacyBrivivioTheme {
        SubmitFeedbackScreenContent(
            state = UiState(),
            showSkipButton = true,
            headerContent = {},
            onBackClick = {},
            onSubmitClick = {},
            onNoteChange = {},
            onDialogDismiss = {},
        )
    }
}
