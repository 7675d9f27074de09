/*
 * Backs the login and security settings screen by turning stored preferences into a UiState and
 * user actions into writes or one-shot UiEvents. uiState combines three flows: biometric state,
 * the stay-logged-in flag and whether the password-management claim is available. Contract
 * callbacks first record an analytics action, then send an event or call a setter use case in a
 * coroutine. Turning biometrics on does not write the setting directly. It sends PromptBiometric,
 * and the screen must report the outcome through onProcessBiometricOptInResult.
 * isBiometricAvailable is a cached flag, refreshed at construction and in onScreenEnterOrReenter.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.IsStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.isEnabled
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.biometric.ErrorType
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarType
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profileimpl.domain.analytics.LoginAndSecurityAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class LoginAndSecurityViewModel(
    getBiometricStateUseCase: GetBiometricStateUseCase,
    isStayLoggedInEnabledUseCase: IsStayLoggedInEnabledUseCase,
    isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val setBiometricEnabledUseCase: SetBiometricEnabledUseCase,
    private val setStayLoggedInEnabledUseCase: SetStayLoggedInEnabledUseCase,
    private val biometricAvailabilityProvider: BiometricAvailabilityProvider,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(),
    UserSessionViewModel,
    LoginAndSecurityContract {

    /**
     * combine emits only after all three sources have emitted, so the all-false initial value
     * below is shown until then. Any later change in one source produces a new UiState from the
     * latest three values.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            getBiometricStateUseCase(),
            isStayLoggedInEnabledUseCase.flow,
            isMenuItemAvailableFlowUseCase(Claim.EmployeePasswordManagement),
        ) { biometricEnabled, stayLoggedInEnabled, passwordManagementEnabled ->
            UiState(
                isBiometricAuthenticationEnabled = biometricEnabled.isEnabled(),
                isStayLoggedInEnabled = stayLoggedInEnabled == true,
                isPasswordManagementEnabled = passwordManagementEnabled,
            )
        },
        UiState(
            isBiometricAuthenticationEnabled = false,
            isStayLoggedInEnabled = false,
            isPasswordManagementEnabled = false,
        ),
    )

    data class UiState(
        val isBiometricAuthenticationEnabled: Boolean,
        val isStayLoggedInEnabled: Boolean,
        val isPasswordManagementEnabled: Boolean,
    )

    /**
     * Navigation and snackbar requests are sent here as one-shot events rather than kept in
     * uiState, so they are not part of the retained screen state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Stays false until the first updateBiometricAvailability finishes. A toggle tap before then
     * takes the not-available snackbar branch in promptBiometricIfNeeded.
     */
    private var isBiometricAvailable: Boolean = false

    init {
        trackAnalyticsActionUseCase.track(LoginAndSecurityAnalytics.BiometricToggleScreenPresentation)
        trackAnalyticsActionUseCase.track(LoginAndSecurityAnalytics.StayLoggedInToggleScreenPresentation)
        launch {
            // Only the first value of the claim flow is read, so the two link-presentation actions
            // are tracked at most once per ViewModel, even if availability changes later.
            if (isMenuItemAvailableFlowUseCase(Claim.EmployeePasswordManagement).first()) {
                trackAnalyticsActionUseCase.track(LoginAndSecurityAnalytics.ResetPasswordLinkScreenPresentation)
                trackAnalyticsActionUseCase.track(LoginAndSecurityAnalytics.UpdateChallengeQuestionsLinkScreenPresentation)
            }
        }
        launch {
            // Runs in its own coroutine, separate from the analytics check above, so neither waits
            // for the other.
            updateBiometricAvailability()
        }
    }

    override fun onResetPasswordClick() {
        trackAnalyticsActionUseCase.track(LoginAndSecurityAnalytics.ResetPasswordLinkTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToResetPassword)
        }
    }

    override fun onUpdateChallengeQuestionsClick() {
        trackAnalyticsActionUseCase.track(LoginAndSecurityAnalytics.UpdateChallengeQuestionsLinkTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToUpdateChallengeQuestions)
        }
    }

    /**
     * The snackbar is sent only on success. A false result sends nothing.
     */
    fun onUpdateChallengeQuestionsResult(isSuccess: Boolean) {
        if (isSuccess) {
            launch {
                _uiEvent.send(
                    UiEvent.ShowSnackbar(
                        UiText.StringResource(R.string.profile_login_and_security_challenge_questions_success),
                        PctySnackbarType.Success(),
                    ),
                )
            }
        }
    }

    override fun onBackClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateBack)
        }
    }

    /**
     * The analytics action records the requested value even when the setting does not end up
     * changing, for example after a failed prompt.
     */
    override fun onBiometricToggleChanged(enabled: Boolean) {
        trackAnalyticsActionUseCase.track(LoginAndSecurityAnalytics.BiometricToggleTapped(enabled))
        // Enabling goes through the availability and prompt checks. Disabling needs no
        // confirmation and writes false at once.
        if (enabled) {
            promptBiometricIfNeeded()
        } else {
            launch {
                setBiometricEnabledUseCase(false)
            }
        }
    }

    override fun onStayLoggedInToggleChanged(enabled: Boolean) {
        trackAnalyticsActionUseCase.track(LoginAndSecurityAnalytics.StayLoggedInToggleTapped(enabled))
        launch {
            setStayLoggedInEnabledUseCase(enabled)
        }
    }

    /**
     * Expects the outcome of the prompt requested by a PromptBiometric event.
     */
    fun onProcessBiometricOptInResult(biometricResult: BiometricsPromptResult) {
        when (biometricResult) {
            is BiometricsPromptResult.Success -> {
                val shouldEnable = true
                setBiometricData(shouldEnable)
            }

            is BiometricsPromptResult.Error -> {
                // User-type errors carry a message that is shown to the user as a snackbar. Any
                // other error type is only logged.
                if (biometricResult.errorType == ErrorType.User) {
                    launch {
                        _uiEvent.send(
                            UiEvent.ShowSnackbar(
                                UiText.DynamicString(biometricResult.error),
                                PctySnackbarType.Failure(),
                            ),
                        )
                    }
                } else {
                    Logger.error(
                        "LoginAndSecurityViewModel#onProcessBiometricOptInResult error: ${biometricResult.error}",
                        LogCategory.Authentication,
                    )
                }
                // Every error, shown or logged, stores false, so a failed opt-in never leaves
                // biometrics enabled.
                val shouldDisable = false
                setBiometricData(shouldDisable)
            }

            is BiometricsPromptResult.Canceled -> Unit
        }
    }

    /**
     * Meant to run whenever the screen becomes visible, so settings changed outside the app take
     * effect.
     */
    fun onScreenEnterOrReenter() {
        launch {
            // Clearing the stored flag first means that, if enrolment was removed, uiState reports
            // biometrics off. Both calls run in one coroutine, so the clear finishes before
            // availability is re-read.
            if (biometricAvailabilityProvider.isNotEnrolled()) {
                setBiometricEnabledUseCase(false)
            }
            updateBiometricAvailability()
        }
    }

    /**
     * Logs the value before the asynchronous write, so the log line can appear before the write
     * completes.
     */
    private fun setBiometricData(enabled: Boolean) {
        Logger.info(
            "LoginAndSecurityViewModel#setBiometricData enabled: $enabled",
            LogCategory.Authentication,
        )
        launch {
            setBiometricEnabledUseCase(enabled)
        }
    }

    private fun promptBiometricIfNeeded() {
        // Branches are checked in order. Missing hardware or enrolment is reported before the
        // current toggle state is looked at. A prompt is requested only when biometrics are
        // available and uiState does not already report them enabled.
        when {
            isBiometricAvailable.not() -> launch {
                _uiEvent.send(
                    UiEvent.ShowSnackbar(
                        UiText.StringResource(R.string.profile_login_and_security_biometric_not_available),
                        PctySnackbarType.Failure(),
                    ),
                )
            }

            uiState.value.isBiometricAuthenticationEnabled -> launch {
                setBiometricEnabledUseCase(false)
            }

            else -> launch {
                _uiEvent.send(UiEvent.PromptBiometric)
            }
        }
    }

    private suspend fun updateBiometricAvailability() {
        // Overwrites the cached flag. Callers read it without suspending.
        isBiometricAvailable = biometricAvailabilityProvider.isAvailable()
    }

    /**
     * Each case is an instruction for the screen: navigate, show the system biometric prompt, or
     * show a snackbar with the given text and style.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent
        data object NavigateToResetPassword : UiEvent
        data object NavigateToUpdateChallengeQuestions : UiEvent
        data object PromptBiometric : UiEvent
        data class ShowSnackbar(
            val message: UiText,
            val type: PctySnackbarType,
        ) : UiEvent
    }
}
