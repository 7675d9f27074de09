/*
 * Shows a login page in a web view and turns the view model's output into navigation. The view
 * model is built from the login type and the current dark-theme flag. Its state decides whether an
 * error dialog is drawn, and its one-off events each map to one of four navigation callbacks
 * passed in by the caller. Web view callbacks go back to the view model: URL overrides, finished
 * pages (with the redirect URL) and load errors.
 */
package com.brivivio.zalratra.loginpresentation.login

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyWebViewWithCheck
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.loginpresentation.R
import com.brivivio.zalratra.loginpresentation.login.LoginWebViewViewModel.UiEvent.LoginIdpSuccessful
import com.brivivio.zalratra.loginpresentation.login.LoginWebViewViewModel.UiEvent.NavigateToLogin
import com.brivivio.zalratra.loginpresentation.login.LoginWebViewViewModel.UiEvent.NavigateUp
import com.brivivio.zalratra.loginpresentation.login.LoginWebViewViewModel.UiEvent.ShowLoginIdpError
import com.brivivio.zalratra.monitoring.LifetimeTraceEffect
import kotlinx.coroutines.launch

/**
 * All navigation is left to the caller's lambdas. The context parameter defaults to the
 * composition's context and is only used to turn an error event's message into a plain string.
 */
@Composable
fun LoginWebViewScreen(
    loginUrl: String,
    redirectUrl: String?,
    loginType: LoginType,
    onNavigateUpRequest: () -> Unit,
    navigateToNextScreen: (currentUserLoginState: CurrentUserLoginState) -> Unit,
    popUpToLoginWithErrorMessage: (errorMessage: String) -> Unit,
    navigateToLoginWithMessage: (loginMessage: LoginMessage?) -> Unit,
    context: Context = LocalContext.current
) {
    // The dark-theme value is read during composition and passed in as a constructor parameter,
    // alongside the login type.
    val viewModel: LoginWebViewViewModel = scopedKoinViewModel(
        parameters = LoginWebViewViewModel.Parameters(loginType, isSystemInDarkTheme())
    )
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    LifetimeTraceEffect(name = "login_web_view_screen", isTimeoutWarningEnabled = true)

    // Collect one-off UI events while the screen is at least STARTED
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow object, so collection restarts only if the view model exposes a
    // different flow instance.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in its own child coroutine of the lifecycle-bound scope, so
            // the callbacks are not run inside the collector body itself.
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is LoginIdpSuccessful -> navigateToNextScreen(
                            CurrentUserLoginState(
                                refreshToken = event.refreshToken,
                                isUserLoggedIn = true,
                                isTermsOfUseAccepted = event.isTermsOfUseAccepted,
                                canUseBiometrics = event.canUseBiometrics,
                                isBiometricsNotSet = event.isBiometricsNotSet
                            )
                        )

                        is ShowLoginIdpError -> {
                            // This uses the context-taking asString because this code runs in a
                            // coroutine, outside composition, unlike the dialog text below.
                            popUpToLoginWithErrorMessage(event.message.asString(context))
                        }

                        is NavigateToLogin -> navigateToLoginWithMessage(event.message)
                        is NavigateUp -> onNavigateUpRequest()
                    }
                }
            }
        }
    }

    // The dialog is drawn only while the state holds a non-null error message; its single button
    // forwards to onDismissError.
    uiState.errorMessage?.let { message ->
        PctyAlertDialog(
            title = stringResource(R.string.webview_error_dialog_title),
            text = message.asString(),
            buttons = {
                PctyButton(
                    text = stringResource(CoreR.string.dialog_dismiss_button_text),
                    onClick = viewModel::onDismissError,
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill
                )
            },
        )
    }

    // handleBackNavigation is false, so back presses are not routed into web history here. URL
    // overrides go through WebViewHelper.navigateBack with onNavigateToLogin as its callback.
    // Finished pages are forwarded with the screen's redirectUrl, which may be null.
    PctyWebViewWithCheck(
        url = loginUrl,
        screenName = "LoginWebViewScreen",
        modifier = Modifier.fillMaxSize(),
        handleBackNavigation = false,
        onShouldOverrideUrlLoading = {
                request,
            ->
            WebViewHelper.navigateBack(request, viewModel::onNavigateToLogin)
        },
        onPageFinished = { view: WebView?, url: String? ->
            viewModel.onPageFinished(view, url, redirectUrl)
        },
        onReceivedError = viewModel::onReceivedError
    )
}
