/*
 * Renders a login-help menu and turns its button taps into navigation through a view model.
 * LoginHelpScreen gets the view model and collects its UI state. It hands the view model's click
 * handlers to the stateless LoginHelpScreenContent. Taps go only to view model methods. The screen
 * navigates only when an event arrives on viewModel.uiEvent, calling the matching navigation
 * lambda. The two reset events also read a URL from the latest collected state. The preview draws
 * the stateless content with no-op handlers.
 */
package com.brivivio.zalratra.loginpresentation.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.loginpresentation.help.LoginHelpViewModel.UiEvent

/**
 * The four lambdas are this screen's only way out; it never navigates by itself, only in answer to
 * view model events.
 */
@Composable
fun LoginHelpScreen(
    navigateToResetLoginInfo: (url: String) -> Unit,
    navigateToLoginHelp: () -> Unit,
    navigateToFeedback: () -> Unit,
    onNavigateUpRequest: () -> Unit
) {
    // Comes from the project's Koin-based injector; the composable keeps no other state of its
    // own.
    val viewModel: LoginHelpViewModel = scopedKoinViewModel<LoginHelpViewModel>()
    // With the by delegate, each read of uiState gives the latest value collected.
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The handler reads uiState when each event arrives, not when the effect starts.
    // NavigateToResetLoginInfo and NavigateToForgotPassword share one callback and differ only in
    // the URL they pass, forgotUsernameUrl or forgotPasswordUrl.
    EventObservingEffect(viewModel.uiEvent) {
        when(it) {
            is UiEvent.NavigateToResetLoginInfo -> navigateToResetLoginInfo(uiState.forgotUsernameUrl)
            is UiEvent.NavigateToForgotPassword -> navigateToResetLoginInfo(uiState.forgotPasswordUrl)
            is UiEvent.NavigateToLoginHelp -> navigateToLoginHelp()
            is UiEvent.NavigateToFeedback -> navigateToFeedback()
            is UiEvent.NavigateUp -> onNavigateUpRequest()
        }
    }

    // Passing method references keeps LoginHelpScreenContent free of the view model, so the
    // preview can draw it with plain lambdas.
    LoginHelpScreenContent(
        onForgotCompanyIdClick = viewModel::onForgotCompanyIdClick,
        onForgotUsernameClick = viewModel::onForgotUsernameClick,
        onForgotPasswordClick = viewModel::onForgotPasswordClick,
        onHowToLogInClick = viewModel::onHowToLogInClick,
        onFeedbackClick = viewModel::onFeedbackClick,
        onBackButtonClick = viewModel::onBackButtonClick
    )
}

/**
 * Stateless layout of the title, five buttons and a top bar. onBackButtonClick defaults to a
 * no-op, which lets the preview leave it out.
 */
@Composable
fun LoginHelpScreenContent(
    onForgotCompanyIdClick: () -> Unit,
    onForgotUsernameClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onHowToLogInClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onBackButtonClick: () -> Unit = {}
) {
    // Can be null when no software keyboard controller is provided, hence the safe call on hide().
    val keyboardController = LocalSoftwareKeyboardController.current

    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelContent = { PctyTopBarTextLabel(text = stringResource(R.string.login_presentation_module_title)) },
                startAction = {
                    PctyTopBarBackButton({
                        // The keyboard is hidden before the back callback runs, so it is already
                        // dismissed when the caller handles the back action.
                        keyboardController?.hide()
                        onBackButtonClick()
                    })
                }
            )
        },
        backgroundColor = legacyBackgroundWhite
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Padding is set on the top and both sides only, leaving the bottom edge unpadded.
            LazyColumn(
                modifier = Modifier
                    .padding(top = spacing.space_3xl, start = spacing.space_3xl, end = spacing.space_3xl)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
            ) {
                // All content sits in one item, so spacedBy(space_xl) adds no gaps between these
                // elements. The gaps come from each element's own bottom padding, e.g. 28.dp under
                // the title.
                item {
                    Text(
                        text = stringResource(R.string.login_help_view_title),
                        modifier = Modifier
                            .padding(top = spacing.space_xl, bottom = 28.dp),
                        style = MaterialTheme.typography.h5
                    )
                    PctyButton(
                        text = stringResource(R.string.login_help_view_forgot_company_id),
                        type = PctyButtonType.Common.Default,
                        onClick = onForgotCompanyIdClick,
                        modifier = Modifier
                            .padding(bottom = spacing.space_xl),
                        shape = PctyButtonShape.Capsule,
                        size = PctyButtonSize.Default,
                        width = PctyButtonWidth.Fill,
                    )
                    PctyButton(
                        text = stringResource(R.string.login_help_view_forgot_username),
                        type = PctyButtonType.Common.Default,
                        onClick = onForgotUsernameClick,
                        modifier = Modifier
                            .padding(bottom = spacing.space_xl),
                        shape = PctyButtonShape.Capsule,
                        size = PctyButtonSize.Default,
                        width = PctyButtonWidth.Fill,
                    )
                    // Bottom padding here is space_4xl rather than space_xl. This sets the three
                    // Default-type recovery buttons apart from the two Tertiary buttons below.
                    PctyButton(
                        text = stringResource(R.string.login_help_view_forgot_password),
                        type = PctyButtonType.Common.Default,
                        onClick = onForgotPasswordClick,
                        modifier = Modifier
                            .padding(bottom = spacing.space_4xl),
                        shape = PctyButtonShape.Capsule,
                        size = PctyButtonSize.Default,
                        width = PctyButtonWidth.Fill,
                    )
                    PctyButton(
                        text = stringResource(R.string.login_help_view_how_log_in),
                        type = PctyButtonType.Common.Tertiary,
                        onClick = onHowToLogInClick,
                        modifier = Modifier
                            .padding(bottom = spacing.space_xl),
                        shape = PctyButtonShape.Capsule,
                        size = PctyButtonSize.Default,
                        width = PctyButtonWidth.Fill,
                    )
                    // As the last element this button has no bottom padding; only the column's top
                    // and side padding apply.
                    PctyButton(
                        text = stringResource(R.string.login_help_view_feedback),
                        type = PctyButtonType.Common.Tertiary,
                        onClick = onFeedbackClick,
                        shape = PctyButtonShape.Capsule,
                        size = PctyButtonSize.Default,
                        width = PctyButtonWidth.Fill,
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LoginHelpScreenContentPreview() {
    // The theme wrapper supplies the MaterialTheme typography that the title's h5 style reads.
    LegacyBrivivioTheme {
        LoginHelpScreenContent(
            onForgotCompanyIdClick = { },
            onForgotUsernameClick = { },
            onForgotPasswordClick = { },
            onHowToLogInClick = { },
            onFeedbackClick = { }
        )
    }
}
