/*
 * Shows a feedback form (note, company ID, username, email) and connects it to FeedbackViewModel.
 * FeedbackScreen resolves the view model from a Koin scope and collects its one-shot uiEvent
 * stream, turning each event into one of the two navigation callbacks. It hands the view model's
 * state and method references to the stateless FeedbackScreenContent. FeedbackScreenContent draws
 * fields, validation errors and the submit button's loading state from UiState. While the state
 * holds a response type other than None it also draws a result dialog, whose only button reports
 * back through onUpdateResponseType.
 */
package com.brivivio.zalratra.loginpresentation.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorText
import com.brivivio.zalratra.corepresentation.components.PctyFeedbackNote
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun FeedbackScreen(
    popUpToLogin: () -> Unit,
    navigateUp: () -> Unit,
) {
    // The view model lives in the global scope for global view models, otherwise in the user session scope
    val scope = if (FeedbackViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model is resolved from the chosen Koin scope, so its lifetime and any instance
    // sharing follow that scope rather than this composable.
    val viewModel = koinViewModel<FeedbackViewModel>(scope = scope)

    // Keying on the view model restarts collection only if a different instance is resolved.
    // collect suspends for as long as the effect runs, so events are handled until the screen
    // leaves composition and the coroutine is cancelled.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is FeedbackViewModel.UiEvent.NavigateUp -> navigateUp()
                is FeedbackViewModel.UiEvent.NavigateToLogin -> popUpToLogin()
            }
        }
    }

    // Passing method references keeps the content free of view model access, which is what lets
    // the preview below render it with plain lambdas.
    FeedbackScreenContent(
        uiState = viewModel.uiState,
        onEmailValueChange = viewModel::updateEmail,
        onUsernameChange = viewModel::updateUserName,
        onCompanyIdChange = viewModel::updateCompanyId,
        onNoteChange = viewModel::updateNote,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onSubmitClick = viewModel::submitFeedback,
        onUpdateResponseType = viewModel::updateResponseType,
    )
}

/**
 * The keyboard controller defaults to the CompositionLocal value but can be passed in. It is
 * nullable because no controller may be available, which is why the close action calls hide()
 * through a safe call.
 */
@Composable
fun FeedbackScreenContent(
    uiState: FeedbackViewModel.UiState,
    onEmailValueChange: (String) -> Unit,
    onUsernameChange: (String) -> Unit,
    onCompanyIdChange: (String) -> Unit,
    onNoteChange: (String) -> Unit,
    onCloseButtonClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onUpdateResponseType: () -> Unit,
    keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current,
) {
    // Read once per composition and used by the submit button to take focus off whichever field is
    // being edited before submitting.
    val focusManager = LocalFocusManager.current

    // The dialog is redrawn on every recomposition while the type is not None. Its button only
    // calls onUpdateResponseType, so whether the dialog closes depends on that callback moving the
    // state back to None.
    if (uiState.responseType != ResponseType.None) {
        // Title and body come from the helpers below: Success gets the success texts and every
        // other type gets the error texts.
        PctyAlertDialog(
            getFeedbackDialogTitle(uiState.responseType),
            getFeedbackDialogMessage(uiState.responseType),
        ) {
            PctyButton(
                stringResource(R.string.dialog_dismiss_button_text),
                PctyButtonType.Common.Primary,
                onUpdateResponseType,
                width = PctyButtonWidth.Fill,
            )
        }
    }

    PctyScaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            PctyTopBar(
                labelContent = { Text(stringResource(R.string.login_help_feedback_view_title)) },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarCloseButton({
                        // The keyboard is hidden before the close callback runs, so it is
                        // dismissed before the view model reacts to the close.
                        keyboardController?.hide()
                        onCloseButtonClick()
                    })
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                PctyButton(
                    stringResource(R.string.submit),
                    PctyButtonType.Common.Primary,
                    {
                        focusManager.clearFocus()
                        // Focus is cleared first and submission requested second, so the submit
                        // runs after the edited field has lost focus.
                        onSubmitClick()
                    },
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isLoading = uiState.isLoading,
                )
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        Divider()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(spacing.space_3xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            // takeIf yields null when isNoteTextErrorShown is false, so an error string reaches
            // the note only while the flag is set. The minimum height keeps the note at least
            // 136dp tall even when it is empty.
            PctyFeedbackNote(
                value = uiState.message,
                onNoteChange = onNoteChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 136.dp),
                error = stringResource(R.string.feedback_screen_note_required_error)
                    .takeIf { uiState.isNoteTextErrorShown },
                placeholder = stringResource(R.string.login_help_feedback_view_note),
            )
            // ImeAction.Next only sets the keyboard's action key. No keyboardActions are supplied
            // to any field here, so moving between fields isn't handled in this file.
            PctyOutlinedTextField(
                value = uiState.companyId,
                onValueChange = onCompanyIdChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                label = stringResource(R.string.company_id),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                singleLine = true,
            )
            PctyOutlinedTextField(
                value = uiState.userName,
                onValueChange = onUsernameChange,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                label = stringResource(R.string.username),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                singleLine = true,
            )
            // As the last field, email gets ImeAction.Send. The same isEmailTextErrorShown flag
            // drives both the supporting error text and isError, so the red outline and the
            // message always appear together.
            PctyOutlinedTextField(
                value = uiState.email,
                onValueChange = onEmailValueChange,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                label = stringResource(R.string.login_help_feedback_view_email),
                supportingText = {
                    if (uiState.isEmailTextErrorShown) {
                        PctyErrorText(R.string.login_help_feedback_view_email_required)
                    }
                },
                isError = uiState.isEmailTextErrorShown,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                singleLine = true,
            )
        }
    }
}

/**
 * Any type other than Success falls into the error branch. This includes None, though the caller
 * only uses this helper when the type is not None.
 */
@Composable
private fun getFeedbackDialogMessage(responseType: ResponseType): String = stringResource(
    if (responseType == ResponseType.Success) {
        R.string.feedback_screen_success_dialog_body
    } else {
        R.string.feedback_screen_error_dialog_body
    }
)

/**
 * Uses the same Success-or-else split as the message helper, so title and body always come from
 * the same outcome.
 */
@Composable
private fun getFeedbackDialogTitle(responseType: ResponseType): String = stringResource(
    if (responseType == ResponseType.Success) {
        R.string.login_help_feedback_view_success
    } else {
        R.string.login_help_feedback_view_failed_error
    }
)

@Preview
@Composable
private fun FeedbackScreenPreview() {
    // The content is wrapped in the legacy theme, matching the legacy background colour used by
    // the scaffold.
    LegacyBrivivioTheme {
        // Renders a default UiState with no-op callbacks. With the default state this shows the
        // empty form and, unless the default response type is not None, no dialog.
        FeedbackScreenContent(
            uiState = FeedbackViewModel.UiState(),
            onEmailValueChange = {},
            onUsernameChange = {},
            onCompanyIdChange = {},
            onNoteChange = {},
            onCloseButtonClick = {},
            onSubmitClick = {},
            onUpdateResponseType = {},
        )
    }
}
