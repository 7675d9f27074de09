package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredomain.usecases.CleanWhiteSpaceUseCase
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.logindomain.usecases.ChangeApiEnvironmentFromCompanyCodeUseCase
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.AreTermsAndConditionsAcknowledgedUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class LoginViewModel(
    private val cleanWhiteSpaceUseCase: CleanWhiteSpaceUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getBiometricStateUseCase: GetBiometricStateUseCase,
    private val biometricAvailabilityProvider: BiometricAvailabilityProvider,
    private val areTermsAndConditionsAcknowledgedUseCase: AreTermsAndConditionsAcknowledgedUseCase,
    private val changeApiEnvironmentFromCompanyCodeUseCase: ChangeApiEnvironmentFromCompanyCodeUseCase
) : ViewModelWithParameters<LoginViewModel.Parameters>(), GlobalViewModel {

    /**
     * Navigation goes out as one-off events rather than state, so it is not replayed when the
     * state is collected again.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private fun tryChangeApiEnvironment(newCompanyId: String) {
        // Runs in its own coroutine and is not awaited, so the caller returns before the
        // environment has changed.
        launch { changeApiEnvironmentFromCompanyCodeUseCase(newCompanyId) }
    }

    fun onUpdateUserName(newUserName: String) {
        // Whitespace is stripped from the username only; the password is stored exactly as typed.
        val username = cleanWhiteSpaceUseCase(newUserName)
        // Any edit to either field clears the shown field error, so the error reflects only the
        // last attempt.
        _uiState.update { it.copy(userName = username, fieldErrorType = UiState.LoginFieldErrorType.None) }
    }

    fun onUpdatePassword(newPassword: String) {
        _uiState.update { it.copy(password = newPassword, fieldErrorType = UiState.LoginFieldErrorType.None) }
    }

    fun onDismissBanner() {
        _uiState.update { it.copy(bannerUiState = UiState.BannerUiState.None) }
    }

    fun onDismissDialog() {
        _uiState.update { it.copy(dialogUiState = UiState.DialogUiState.None) }
    }

    fun onHelpClick() {
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.helpButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToHelpScreen) }
    }

    fun onRegisterNewUserClick() {
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.registerButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToPhoneRegistrationScreen) }
    }

    fun onSsoLoginClick(companyId: String) {
        // The trace starts before the login coroutine launches, so its timing includes the whole
        // SSO flow.
        PerformanceMonitor.startLoginTraces("sso")
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.signInWithSsoButtonTapped)
        launch { ssoLoginCoroutine(companyId) }
    }

    fun onForgetUsernameOrPasswordClick() {
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.forgotUsernameOrPasswordButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToResetLoginInfoScreen) }
    }

    fun toggleEnvironmentChangeVisibility() {
        // Can only be shown if test users are available
        if (uiState.value.testUsersAvailable) {
            launch {
                // Toggles against the current value inside update, so two quick calls flip the
                // flag twice instead of losing one.
                _uiState.update { it.copy(isEnvironmentChangeVisible = !it.isEnvironmentChangeVisible) }
            }
        }
    }

    fun toggleSelectTestUsersVisibility() {
        // Can only be shown if test users are available
        if (uiState.value.testUsersAvailable) {
            launch {
                _uiState.update { it.copy(isSelectTestUsersVisible = !it.isSelectTestUsersVisible) }
            }
        }
    }

    private suspend fun createSuccessfulLoginEvent(refreshToken: String): UiEvent.SuccessfullyLoggedIn {
        val isBiometricAvailableOnDevice = biometricAvailabilityProvider.isAvailable()
        // first() reads only the current value once; later changes to acknowledgement do not
        // update this event.
        val areTermsAndConditionsAcknowledged = areTermsAndConditionsAcknowledgedUseCase().first()
        // A null biometric state means no choice has been stored yet, so the existing setup must
        // be carried over after login.
        val isBiometricStateNotSet = getBiometricStateUseCase().first().isNotSet()

        return UiEvent.SuccessfullyLoggedIn(
            isBiometricAvailableOnDevice = isBiometricAvailableOnDevice,
            refreshToken = refreshToken,
            areTermsAndConditionsAcknowledged = areTermsAndConditionsAcknowledged,
            isBiometricsTransferRequired = isBiometricStateNotSet
        )
    }
}
