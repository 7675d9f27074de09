package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.CredentialManagerEvent
import com.brivivio.zalratra.authenticationapi.domain.model.LoginResponse
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordUseCase
import com.brivivio.zalratra.base.environment.isQaBuild
import com.brivivio.zalratra.base.environment.isQaMetroBuild
import com.brivivio.zalratra.base.environment.isQaRedesignBuild
import com.brivivio.zalratra.base.environment.isReleaseBranchBuild
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.CleanWhiteSpaceUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.qa.domain.TestUsersAvailableUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class LoginViewModel(
    private val loginWithPasswordUseCase: LoginWithPasswordUseCase,
    private val cleanWhiteSpaceUseCase: CleanWhiteSpaceUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val setBiometricEnabledUseCase: SetBiometricEnabledUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val testUsersAvailableUseCase: TestUsersAvailableUseCase,
    private val credentialManagerEventBus: CredentialManagerEventBus,
) : ViewModelWithParameters<LoginViewModel.Parameters>(), GlobalViewModel {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()

    //region Behavior
    fun onLoginButtonClick() {
        // The trace starts at the tap, before the coroutine, so it includes the whole login flow.
        PerformanceMonitor.startLoginTraces("password")
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.signInButtonTapped)
        launch {
            // The loading state is set and any old banner is cleared before the request starts.
            _uiState.update {
                // Enable loading controls
                it.copy(loginStatusUiState = UiState.LoginStatusUiState.LoggingInWithPassword, bannerUiState = UiState.BannerUiState.None)
            }

            // Credentials are read from uiState when the call is made, so edits made while the
            // request runs are not used.
            val loginResult = loginWithPasswordUseCase(
                companyId = uiState.value.companyId,
                userName = uiState.value.userName,
                password = uiState.value.password
            )

            loginResult.exceptionOrNull()?.let { error ->
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(error))
                showLoginUiError(error)
                return@launch
            }

            // Loading is cleared before navigating, so the screen is not left in the logging-in
            // state.
            _uiState.update {
                it.copy(loginStatusUiState = UiState.LoginStatusUiState.NotLoggingIn, bannerUiState = UiState.BannerUiState.None)
            }
            removeBiometricForOldUser()
            Timber.d("[LoginViewModel]::[onLoginButtonClick]::[${loginResult.getOrNull()?.javaClass?.simpleName}]")

            // Failure already returned above, so getOrThrow cannot throw here; it only unwraps the
            // success value.
            val loginResponse: LoginResponse = loginResult.getOrThrow()
            val loginCredentialEvent = CredentialManagerEvent(
                loginCredentials = uiState.value.autofillCredentials,
                userName = uiState.value.userName,
                password = uiState.value.password
            )
            // Credentials are emitted on every successful login before the navigation event is
            // sent.
            credentialManagerEventBus.emit(loginCredentialEvent)

            when (loginResponse) {
                is LoginResponse.LoginUrlResponse -> {
                    Logger.info("[LoginViewModel]::[onLoginButtonClick]::[LoginResponseUiModel.LoginUrlResponseUi]", LogCategory.Authentication)
                    _uiEvent.send(UiEvent.ShowLoginWebViewScreen(loginResponse.loginUrl, loginResponse.loginSessionId, loginType = LoginType.Standard))
                }
                is LoginResponse.LoginUserSession -> {
                    Logger.info("[LoginViewModel]::[onLoginButtonClick]::[LoginResponseUiModel.LoginUserSessionUi]", LogCategory.Authentication)
                    // If no session is stored, an empty refresh token is passed.
                    _uiEvent.send(createSuccessfulLoginEvent(getUserSessionUseCase()?.refreshToken.orEmpty()))
                }
            }
        }
    }

    fun onUpdateCompanyId(newCompanyId: String) {
        val cleanCompanyId: String = cleanWhiteSpaceUseCase(newCompanyId)
        // The ":tu:" company id toggles the test users menu on internal builds
        if (cleanCompanyId == ":tu:" && (isQaBuild() || isQaRedesignBuild() || isQaMetroBuild() || isReleaseBranchBuild())
        ) {
            // The toggle path neither stores ":tu:" as the company id nor calls
            // tryChangeApiEnvironment.
            toggleTestUsersMenu()
        } else {
            _uiState.update {
                it.copy(
                    companyId = cleanCompanyId,
                    companyIdErrorType = UiState.LoginFieldErrorType.None,
                )
            }
            tryChangeApiEnvironment(cleanCompanyId)
        }
    }

    private fun toggleTestUsersMenu() {
        // The new flag is the inverse of the current UI state, so each ":tu:" entry flips the menu
        // on or off.
        val testUsersAvailable: Boolean = !uiState.value.testUsersAvailable
        // Persisting runs in a coroutine while the UI state below updates right away, so the UI
        // can show the new flag before it is saved.
        launch {
            testUsersAvailableUseCase.setAvailable(testUsersAvailable)
        }
        _uiState.update {
            it.copy(
                companyId = "",
                testUsersAvailable = testUsersAvailable,
                companyIdErrorType = UiState.LoginFieldErrorType.None,
                isSelectedEnvironmentInfoVisible = isSelectedEnvironmentInfoVisible(testUsersAvailable),
            )
        }
    }

    //endregion

    //region Events

    fun onSignInWithBiometricsClick() {
        PerformanceMonitor.startLoginTraces("biometrics")
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.biometricSignInButtonTapped)
        launch {
            // send is called inside launch because it suspends.
            _uiEvent.send(UiEvent.StartBiometricForSetup)
        }
    }

    /**
     * Disables the biometric feature and shows the biometric failure banner.
     */
    private fun deleteOldBiometricData() {
        Logger.warning("[LoginViewModel]::[deleteOldBiometricData]", LogCategory.Authentication)
        launch {
            setBiometricEnabledUseCase(false)
            _uiState.update {
                it.copy(
                    bannerUiState = UiState.BannerUiState.Error(content = UiText.StringResource(com.brivivio.zalratra.corepresentation.R.string.security_prompt_screen_biometric_failure)),
                )
            }
        }
    }

    //endregion

}
