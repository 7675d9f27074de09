/*
 * Shows a screen telling the user they are already registered, with a sign-in button and a
 * forgot-password button. AlreadyRegisteredScreen gets the view model, holds the exit-dialog flag
 * and turns the navigation callbacks into plain lambdas. It then hands those lambdas to
 * AlreadyRegisteredScreenContent, which only lays out the top bar, texts and buttons. Pressing
 * close opens an exit dialog first; only a confirming result pops back to login.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.AlreadyRegisteredNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun AlreadyRegisteredScreen(
    navArgs: AlreadyRegisteredNavArgs,
    popUpToLogin: () -> Unit,
    navigateToLoginWithUserInfo: (username: String, companyId: String) -> Unit,
    navigateToResetPassword: (forgotPasswordUrl: String) -> Unit
) {
    val model: AlreadyRegisteredViewModel = scopedKoinViewModel()
    // The State object is kept rather than its value, so the click lambda below can read the
    // latest value when it runs.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // Held with remember, not rememberSaveable, so an open dialog is lost if the activity is
    // recreated.
    var showDialog by remember { mutableStateOf(false) }

    if (showDialog) {
        // Any dialog result hides the dialog; only leave == true also pops to login, and false
        // leaves the user on this screen.
        val onDialogResult = remember(popUpToLogin) {
            { leave: Boolean ->
                showDialog = false
                if (leave) {
                    popUpToLogin()
                }
            }
        }
        PctyDialog(
            dialogType = DialogType.Exit,
            onDismiss = onDialogResult
        )
    }

    // uiState is the same State instance across recompositions, so this lambda reads .value at
    // click time and sends the current forgotPasswordUrl rather than one captured when the lambda
    // was built.
    val onForgotPasswordClick = remember(uiState, navigateToResetPassword) {
        { navigateToResetPassword(uiState.value.forgotPasswordUrl) }
    }

    // Sign-in uses the username and companyId from the navigation arguments, not from the view
    // model's UI state.
    val onSignInClick = remember(navigateToLoginWithUserInfo, navArgs) {
        { navigateToLoginWithUserInfo(navArgs.username, navArgs.companyId) }
    }

    // Shows the dialog and then notifies the model; the trailing Unit makes the lambda () -> Unit
    // whatever onCloseButtonClick returns.
    val onCloseClick = remember(model) {
        {
            showDialog = true
            model.onCloseButtonClick()
            Unit
        }
    }

    // The content gets only lambdas, with no view model, which is what lets the preview render it
    // on its own.
    AlreadyRegisteredScreenContent(
        onNavigateToResetPasswordScreen = onForgotPasswordClick,
        onNavigateToLogin = onSignInClick,
        onCloseButtonClick = onCloseClick
    )
}

@Composable
fun AlreadyRegisteredScreenContent(
    onNavigateToResetPasswordScreen: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onCloseButtonClick: () -> Unit
) {
    // navigationBarsPadding keeps the bottom button clear of the system navigation bar.
    PctyScaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            PctyTopBar(endAction = { PctyTopBarCloseActionIcon(onCloseButtonClick) })
        },
        backgroundColor = legacyBackgroundWhite
    ) {
        Column(
            modifier = Modifier
                .padding(spacing.space_xl)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.already_registered_screen_title),
                style = MaterialTheme.typography.h5
            )
            Text(
                text = stringResource(id = R.string.already_registered_screen_content),
                style = MaterialTheme.typography.subtitle1
            )
            PctyButton(
                text = stringResource(id = R.string.sign_in),
                type = PctyButtonType.Common.Default,
                onClick = onNavigateToLogin,
                modifier = Modifier.padding(top = spacing.space_md),
                width = PctyButtonWidth.Fill
            )
            // align overrides the Column's Start alignment, so only this button is centred.
            PctyButton(
                text = stringResource(id = R.string.already_registered_screen_forget_info_button),
                type = PctyButtonType.Common.Tertiary,
                onClick = onNavigateToResetPasswordScreen,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = spacing.space_md)
            )
        }
    }
}

@Preview
@Composable
private fun RegisteredScreenPreview() {
    LegacyBrivivioTheme {
        // No-op lambdas are passed, so the preview needs no view model or navigation.
        AlreadyRegisteredScreenContent(
            {},
            {},
            {}
        )
    }
}
