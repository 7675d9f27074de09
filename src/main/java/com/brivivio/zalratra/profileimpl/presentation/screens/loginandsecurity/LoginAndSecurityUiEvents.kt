/*
 * Routes the one-shot UI events of the login-and-security view model to navigation, snackbars and
 * a biometric prompt. Each event from the source flow goes through a when over the view model's
 * UiEvent subtypes. Back navigation uses the navigator, while the reset-password and
 * challenge-question routes use callbacks supplied by the caller. The biometric result is handed
 * back to the view model.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import android.content.Context

import androidx.compose.material3.SnackbarHostState

import com.brivivio.zalratra.corepresentation.biometric.BiometricMode
import com.brivivio.zalratra.corepresentation.biometric.BiometricRequestBuilder
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.zest.components.snackbar.showPctySnackbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Each event is handled in its own coroutine launched in the collecting scope.
internal suspend fun CoroutineScope.observeUiEvents(
    source: Flow<PctyUiEvent>,
    navigator: AnyScreenNavigator<AnyDestination>,
    onNavigateToResetPassword: () -> Unit,
    onNavigateToUpdateChallengeQuestions: () -> Unit,
    viewModel: LoginAndSecurityViewModel,
    context: Context,
    snackbarHostState: SnackbarHostState,
) {
    // collect suspends until the flow completes or the calling scope is cancelled, so this
    // function keeps running for as long as events can arrive.
    source.collect { uiEvent ->
        launch {
            // The source must emit only LoginAndSecurityViewModel.UiEvent values; any other
            // PctyUiEvent fails this cast with a ClassCastException inside the launched coroutine.
            when (val event = uiEvent as LoginAndSecurityViewModel.UiEvent) {
                is LoginAndSecurityViewModel.UiEvent.NavigateBack -> navigator.navigateUp()

                is LoginAndSecurityViewModel.UiEvent.NavigateToResetPassword -> {
                    onNavigateToResetPassword()
                }

                is LoginAndSecurityViewModel.UiEvent.NavigateToUpdateChallengeQuestions -> {
                    onNavigateToUpdateChallengeQuestions()
                }

                is LoginAndSecurityViewModel.UiEvent.ShowSnackbar -> {
                    snackbarHostState.showPctySnackbar(
                        event.message.asString(context),
                        event.type,
                    )
                }

                is LoginAndSecurityViewModel.UiEvent.PromptBiometric -> {
                    val result = BiometricRequestBuilder(context).requestBiometrics(
                        BiometricMode.AddBiometrics,
                    )
                    // The prompt's outcome goes back to the view model, which decides the
                    // biometric opt-in from it.
                    viewModel.onProcessBiometricOptInResult(result)
                }
            }
        }
    }
}
