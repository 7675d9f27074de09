/*
 * Handles the outcome of the biometric opt-in step of login and tells the screen where to go next.
 * Prompt results and the skip button are first recorded as analytics events. Success, error and
 * skip then each build one NavigateToNextScreen event from the stored session and the terms-of-use
 * flag, and send it through a channel that the screen reads as uiEvent. A cancelled prompt only
 * tracks and logs, so the screen does not move on. Leaving by the back button logs the user out
 * instead. Each public handler does its work inside a coroutine started by launch.
 */
package com.brivivio.zalratra.loginpresentation.optins.biometric

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.AreTermsAndConditionsAcknowledgedUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class BiometricViewModel(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val areTermsAndConditionsAcknowledgedUseCase: AreTermsAndConditionsAcknowledgedUseCase,
) : ViewModel(), GlobalViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun processBiometricsPromptResults(biometricResult: BiometricsPromptResult) {
        launch {
            when (biometricResult) {
                is BiometricsPromptResult.Success -> {
                    trackAnalyticsActionUseCase.invoke(
                        LoginAnalyticsEvent.createBiometricLoginSetupFinished(
                            true,
                        ),
                    )
                    // A successful enrolment moves on to the next screen.
                    navigateToNextScreen()
                }
                is BiometricsPromptResult.Error -> {
                    trackAnalyticsActionUseCase.invoke(
                        LoginAnalyticsEvent.createBiometricLoginSetupFinished(
                            false,
                        ),
                    )
                    Logger.error("[BiometricViewModel]::[processBiometricsPromptFailure: ${biometricResult.error}]", LogCategory.Authentication)
                    // An error is logged but does not stop login; the user moves on exactly as
                    // after a success.
                    navigateToNextScreen()
                }
                is BiometricsPromptResult.Canceled -> {
                    // Cancel sends no event, so the user stays on this screen and can still choose
                    // skip.
                    trackAnalyticsActionUseCase.invoke(LoginAnalyticsEvent.biometricCancelled)
                    Logger.warning(
                        "{Business error} Biometric Screen - Opt In failed\n| info: [\"FailureReason\": \"Biometric authentication was cancelled\"]",
                        LogCategory.Authentication,
                    )
                }
            }
        }
    }

    fun onSkipClick() {
        launch {
            trackAnalyticsActionUseCase.invoke(LoginAnalyticsEvent.skipBiometricSetupButtonTapped)
            navigateToNextScreen()
        }
    }

    private suspend fun navigateToNextScreen() {
        _uiEvent.send(createNavigateToNextScreenEvent())
    }

    fun logout() {
        Logger.warning("[BiometricViewModel]::[logout]::User clicked back button on Biometrics screen causing not finishing login flow", LogCategory.General)
        // Only the logout runs in the coroutine; the warning above is written at once, before
        // logout starts.
        launch { logoutUserUseCase.invoke(true) }
    }

    /**
     * Every path reaches the same event, with biometrics marked usable and set, and the user
     * marked logged in. A missing session or a null token gives an empty refreshToken.
     */
    private suspend fun createNavigateToNextScreenEvent(): UiEvent.NavigateToNextScreen {
        val userSession = getUserSessionUseCase.invoke()
        val refreshToken = userSession?.refreshToken.orEmpty()
        // first() suspends until the flow emits, and throws if the flow completes without a value.
        val isTermsOfUseAccepted = areTermsAndConditionsAcknowledgedUseCase().first()

        return UiEvent.NavigateToNextScreen(
            canUseBiometrics = true,
            isUserLoggedIn = true,
            refreshToken = refreshToken,
            isTermsOfUseAccepted = isTermsOfUseAccepted,
            isBiometricsNotSet = false,
        )
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToNextScreen(
            val canUseBiometrics: Boolean,
            val isUserLoggedIn: Boolean,
            val refreshToken: String,
            val isTermsOfUseAccepted: Boolean,
            val isBiometricsNotSet: Boolean,
        ) : UiEvent
    }
}
