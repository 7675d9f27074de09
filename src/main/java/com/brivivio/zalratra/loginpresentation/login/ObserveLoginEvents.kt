/*
 * Turns login UI events from a flow into navigation, biometric prompts, app restarts and snackbars
 * while the screen's lifecycle is at least STARTED. Collection runs inside repeatOnLifecycle, so
 * it starts on STARTED, is cancelled on STOP and starts again on the next start, and the call
 * suspends until the lifecycle is destroyed. Each event is handled in its own child coroutine, and
 * biometric results are passed back to the view model.
 */
package com.brivivio.zalratra.loginpresentation.login

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.extensions.restartApplication
import com.brivivio.zalratra.corepresentation.biometric.BiometricMode
import com.brivivio.zalratra.corepresentation.biometric.BiometricRequestBuilder
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarType
import com.brivivio.zalratra.designsystem.zest.components.snackbar.showPctySnackbar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
suspend fun observeLoginEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    navigateToLoginWebViewScreen: (LoginWebViewParams) -> Unit,
    navigateToHelpScreen: () -> Unit,
    navigateToPhoneRegistrationScreen: () -> Unit,
    navigateToSsoLoginScreen: (String) -> Unit,
    navigateToResetLoginInfoScreen: (String) -> Unit,
    viewModel: LoginViewModel,
    context: Context,
    navigateToNextScreen: (CurrentUserLoginState) -> Unit,
    snackbarHostState: SnackbarHostState,
    uiState: State<LoginViewModel.UiState>
) = lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    source.collect {
        // A separate coroutine per event keeps suspending handlers, such as the biometric prompt
        // or the snackbar, from delaying later events, so handlers may finish out of order.
        launch {
            // Any event that is not a LoginViewModel.UiEvent fails this cast with a
            // ClassCastException.
            when (val event = it as LoginViewModel.UiEvent) {
                is LoginViewModel.UiEvent.ShowLoginWebViewScreen -> {
                    val params = LoginWebViewParams(event.loginUrl, event.loginSessionId, event.loginType)
                    navigateToLoginWebViewScreen(params)
                }
                is LoginViewModel.UiEvent.NavigateToHelpScreen -> navigateToHelpScreen()
                is LoginViewModel.UiEvent.NavigateToPhoneRegistrationScreen -> navigateToPhoneRegistrationScreen()
                is LoginViewModel.UiEvent.NavigateToSsoLoginScreen -> navigateToSsoLoginScreen(event.companyId)
                is LoginViewModel.UiEvent.NavigateToResetLoginInfoScreen -> {
                    // The URL comes from the latest UI state at the moment the event is handled,
                    // not from the event itself.
                    val url = uiState.value.forgotPasswordUrl
                    navigateToResetLoginInfoScreen(url)
                }
                is LoginViewModel.UiEvent.StartBiometricForSetup -> {
                    // Suspends until the user finishes the prompt, and the result then goes back
                    // to the view model.
                    val result = BiometricRequestBuilder(context).requestBiometrics(BiometricMode.Authenticate)
                    viewModel.onSignInWithBiometric(result)
                }
                is LoginViewModel.UiEvent.Restart -> context.restartApplication()
                is LoginViewModel.UiEvent.SuccessfullyLoggedIn -> {
                    val loginState = CurrentUserLoginState(
                        event.refreshToken,
                        true,
                        event.isTermsOfUseAccepted,
                        event.canUseBiometrics,
                        event.isBiometricNotSet
                    )
                    navigateToNextScreen(loginState)
                }
                is LoginViewModel.UiEvent.ShowSnackbar -> {
                    // The message text is resolved with the context only when it is shown.
                    val message = event.message.asString(context)
                    snackbarHostState.showPctySnackbar(
                        message,
                        PctySnackbarType.Success()
                    )
                }
            }
        }
    }
}
