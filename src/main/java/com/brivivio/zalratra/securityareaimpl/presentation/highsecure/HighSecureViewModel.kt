/*
 * Runs a re-verification screen in front of a secured area, where the user confirms identity by
 * password, biometrics or SSO through a WebView. Screen callbacks change one immutable UiState
 * held in a StateFlow, and one-shot prompt and navigation requests go out through a UiEvent
 * channel. Every successful path ends in onSecurityVerificationPass, which stamps the session's
 * login time, checks the biometric state and reports the flow to SecurityRepository as completed
 * and authorized. Closing, or going back from the password state, reports it completed but
 * unauthorized. Construction marks the flow started and starts the biometric observer, which may
 * open the prompt by itself.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_TIMEOUT
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithCodeUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogCategory.Authentication
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredomain.model.BiometricState
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent.biometricCancelled
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent.biometricSignInButtonTapped
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent.closeButtonTapped
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent.createAuthorizationFailed
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent.signInButtonTapped
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent.signInWithSsoButtonTapped
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent.userAuthorizedByBiometry
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent.userAuthorizedByPassword
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsInvalidatedUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsSkippedUseCase
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.isEnabled
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.biometric.ErrorType
import com.brivivio.zalratra.corepresentation.biometric.Reason
import com.brivivio.zalratra.corepresentation.extensions.toLoginErrorUiText
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.UiText.StringResource
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.domain.usecases.AuthenticateCredentialsUseCase
import com.brivivio.zalratra.securityareaimpl.presentation.highsecure.HighSecureViewModel.UiState.LoginStatusUiState
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase
import kotlin.time.Duration.Companion.minutes
import com.brivivio.zalratra.securityareaimpl.presentation.highsecure.HighSecureViewModel.UiState.VerificationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * navigateBackOnAuthSuccess decides whether a NavigateUp event follows successful verification;
 * without it the screen stays after the repository is told the flow is authorized.
 */
class HighSecureViewModel(
    private val navigateBackOnAuthSuccess: Boolean,
    private val getBiometricStateUseCase: GetBiometricStateUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val loginWithCodeUseCase: LoginWithCodeUseCase,
    private val authenticateCredentialsUseCase: AuthenticateCredentialsUseCase,
    private val securityRepository: SecurityRepository,
    private val setBiometricEnabledUseCase: SetBiometricEnabledUseCase,
    private val setBiometricsSkippedUseCase: SetBiometricsSkippedUseCase,
    private val setBiometricsInvalidatedUseCase: SetBiometricsInvalidatedUseCase,
    private val setUserSessionUseCase: SetUserSessionUseCase,
    private val ssoLoginUseCase: SsoLoginUseCase,
    private val timeProvider: TimeProvider,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<Boolean>(),
    UserSessionViewModel,
    HighSecureContract {
    private companion object {
        /**
         * Window after onExit during which onReenter keeps the typed password.
         */
        private val passwordCacheExpirationThreshold = 15.minutes
    }

    /**
     * Set from timeProvider.now() in onExit and compared in onReenter; it stays 0 until the first
     * onExit.
     */
    private var passwordCachedTimestamp: Long = 0L

    /**
     * Counts WebView reloads made by onReceivedError; reloads stop once it reaches 3.
     */
    private var retryAttempts = 0

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Carries one-shot requests (prompt, setup, navigation) that must not replay the way uiState
     * does.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Makes onPageFinished inject the session id and submit the form only for the first Standard
     * page; later pages are read for a code instead.
     */
    private var firstStart = true
    /**
     * One-way latch: it only ever goes from true to false, so the observer opens the biometric
     * prompt by itself at most once.
     */
    private var shouldAutomaticallyShowBiometricPrompt = true

    /**
     * initUiState and observeBiometricState both launch coroutines, so they fill uiState after the
     * constructor returns.
     */
    init {
        securityRepository.markSecurityFlowStarted()

        initUiState()

        observeBiometricState()
        trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.screenPresentation)
    }

    override fun onPasswordChange(password: String) {
        _uiState.update {
            it.copy(password = password)
        }
    }

    override fun onPasswordLoginButtonClick() {
        trackAnalyticsActionUseCase(signInButtonTapped)
        loginWithPassword()
    }

    /**
     * With biometrics enabled this only requests the prompt; otherwise the UI is asked to run
     * biometric setup.
     */
    override fun onBiometricLoginButtonClick() {
        trackAnalyticsActionUseCase(biometricSignInButtonTapped)
        launch {
            if (uiState.value.isBiometricEnabled) {
                startBiometricsForSetup()
            } else {
                _uiEvent.send(UiEvent.StartBiometricsSetup)
            }
        }
    }

    /**
     * Example: onExit at 1,000,000 ms and onReenter at 1,900,001 ms gives 900,001 > 900,000 (15
     * minutes), so the password is cleared. At exactly 1,900,000 ms it is kept.
     */
    override fun onReenter() {
        if (timeProvider.now() - passwordCachedTimestamp > passwordCacheExpirationThreshold.inWholeMilliseconds) {
            _uiState.update {
                it.copy(password = "")
            }
        }
    }

    override fun onExit() {
        passwordCachedTimestamp = timeProvider.now()
    }

    /**
     * Turns the platform prompt outcome into UI state, persisted biometric flags or verification.
     * Every Error is tracked before it is branched on.
     */
    fun onSignInWithBiometric(biometricResult: BiometricsPromptResult) {
        Logger.info("HighSecureViewModel]::[onSignInWithBiometric]::[${biometricResult}]", LogCategory.Authentication)

        when (biometricResult) {
            is BiometricsPromptResult.Error -> {
                trackAnalyticsActionUseCase(createAuthorizationFailed(biometricResult.error))
                // User and InvalidKey show a message, Expired shows the failure message and asks
                // for the prompt again, and Log only writes to the log.
                when (biometricResult.errorType) {
                    ErrorType.User -> {
                        _uiState.update {
                            it.copy(
                                errorMessage =
                                    StringResource(
                                        id = R.string.security_prompt_screen_biometric_failure,
                                    ),
                            )
                        }
                    }

                    ErrorType.Expired -> {
                        deleteOldBiometricData()
                    }

                    ErrorType.Log -> {
                        Logger.error("Biometric Error: ${biometricResult.error}", Authentication)
                    }

                    ErrorType.InvalidKey -> {
                        // The invalidated flag is written in its own coroutine, so the message
                        // below appears without waiting for the write.
                        launch {
                            setBiometricsInvalidatedUseCase(true)
                        }
                        _uiState.update {
                            it.copy(
                                errorMessage =
                                    StringResource(
                                        id = R.string.security_prompt_screen_biometric_invalid_key,
                                    ),
                            )
                        }
                    }
                }
            }

            is BiometricsPromptResult.Success -> {
                // Biometrics are recorded as enabled and not skipped before verification passes.
                // onSecurityVerificationPass launches its own coroutine, so isLoading is cleared
                // once that work starts, not when it ends.
                launch {
                    _uiState.update {
                        it.copy(
                            errorMessage = null,
                            isLoading = true,
                        )
                    }

                    trackAnalyticsActionUseCase(userAuthorizedByBiometry)

                    setBiometricEnabledUseCase(true)
                    setBiometricsSkippedUseCase(false)

                    onSecurityVerificationPass()

                    _uiState.update {
                        it.copy(isLoading = false)
                    }
                }
            }

            is BiometricsPromptResult.Canceled -> {
                trackAnalyticsActionUseCase(biometricCancelled)

                Logger.info("{Business error} HighSecurityArea - Authorization failed\n| info: [\"FailureReason\": \"Biometric authentication was cancelled\"]", Authentication)

                // The NotSet reason is treated as skipping biometrics. The flags become disabled
                // and skipped, and verification passes. Any other cancel reason leaves the screen
                // unchanged.
                if (biometricResult.reason == Reason.NotSet) {
                    launch {
                        setBiometricEnabledUseCase(false)
                        setBiometricsSkippedUseCase(true)

                        onSecurityVerificationPass()
                    }
                }
            }
        }
    }

    override fun onCompanyIdUpdate(companyId: String) {
        _uiState.update {
            it.copy(companyId = companyId)
        }
    }

    override fun onUsePasswordClick() {
        _uiState.update {
            it.copy(state = VerificationState.Password)
        }
    }

    override fun onUseSsoClick() {
        trackAnalyticsActionUseCase(signInWithSsoButtonTapped)
        _uiState.update {
            it.copy(state = VerificationState.SsoCompanyId)
        }
    }

    /**
     * On success the state becomes SsoWeb with the returned URL and loginStatus stays
     * LoggingInWithSso. On failure loginStatus goes back to NotLoggingIn and the error is mapped.
     */
    override fun onSsoLoginClick() {
        launch {
            _uiState.update { it.copy(loginStatus = LoginStatusUiState.LoggingInWithSso) }
            // Read after the status update from the current state, so the latest onCompanyIdUpdate
            // value is used.
            val companyId = uiState.value.companyId
            ssoLoginUseCase(companyId)
                .onSuccess { ssoLoginUrl ->
                    _uiState.update { it.copy(state = VerificationState.SsoWeb(ssoLoginUrl)) }
                }.onFailure { error ->
                    _uiState.update { it.copy(loginStatus = LoginStatusUiState.NotLoggingIn) }
                    showLoginIdpError(error)
                }
        }
    }

    override fun onDialogDismiss() {
        _uiState.update {
            it.copy(errorMessage = null)
        }
    }

    /**
     * From either SSO state, back returns to the password state and does not leave. Only from
     * Password does it navigate up and report the flow unauthorized.
     */
    override fun onBackButtonClicked() {
        if (uiState.value.state != VerificationState.Password) {
            onUsePasswordClick()
            return
        }
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
            securityRepository.setSecurityFlowCompleted(authorized = false)
        }
    }

    override fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
            securityRepository.setSecurityFlowCompleted(authorized = false)
        }
    }

    /**
     * For a retry-supported code the same URL is reloaded, at most three times over the
     * ViewModel's life. The error message is set whether or not a reload happens.
     */
    override fun onReceivedError(
        webView: WebView?,
        url: String?,
        errorCode: Int?,
    ) {
        Logger.error("HighSecureViewModel WebView onReceivedError: {$errorCode}", LogCategory.Authentication)

        if (WebViewHelper.retrySupportedCodes.contains(errorCode)) {
            Timber.d("WebView error is supported by retry")
            if (retryAttempts < 3) {
                retryAttempts++
                Timber.d(" WebView attempting retry: $retryAttempts}")
                if (webView != null && url != null) {
                    webView.loadUrl(url)
                }
            }
        }
        showError(errorCode)
    }

    /**
     * Returning true stops the WebView from loading the URL. A URL containing the marker path
     * switches the screen back to the password state. A null request or URL lets loading go on.
     */
    override fun shouldOverrideUrlLoading(webResourceRequest: WebResourceRequest?): Boolean {
        val input = webResourceRequest?.url?.toString() ?: return false
        if (input.contains("Mobile/ReturnToMobileNativeLogin")) {
            _uiState.update {
                it.copy(state = VerificationState.Password)
            }
            return true
        }
        return false
    }

    /**
     * The first Standard page gets the session id written into its form, which is submitted after
     * 100 ms. Each later finished page, and every page for other login types, is read for the
     * value of the Code element.
     */
    override fun onPageFinished(
        webView: WebView?,
        url: String?,
        loginType: LoginType,
    ) {
        if (webView == null) return

        Timber.d("[HighSecureViewModel]::[onPageFinished]::[url: $url]::[firstStart: $firstStart]")

        if (firstStart && loginType == LoginType.Standard) {
            firstStart = false
            webView.evaluateJavascript(
                "document.getElementById('SessionId').value ='" + uiState.value.loginSessionId +
                    "'; setTimeout(function() {document.getElementById('mobileForm').submit();}, 100);",
            ) {}
        } else {
            // evaluateJavascript hands back a JSON-encoded result, so a string comes wrapped in
            // quotes that are stripped here. A missing element yields the text null.
            webView.evaluateJavascript("document.getElementById('Code').value") { value ->
                loginIdp(value.replace("\"", ""), loginType)
            }
        }
    }

    private fun loginIdp(
        code: String,
        loginType: LoginType,
    ) {
        // A blank value or the text null means the page holds no code yet, so nothing is sent.
        if (code.isBlank() || code == "null") return
        launch {
            loginWithCodeUseCase(code, loginType)
                .onSuccess {
                    onSecurityVerificationPass()
                }.onFailure { error ->
                    showLoginIdpError(error)
                }
        }
    }

    /**
     * InvalidDataError uses its reason text, a missing connection gets its own message, and every
     * other throwable falls back to the general error.
     */
    private fun showLoginIdpError(domainError: Throwable) {
        val errorMessage =
            when (domainError) {
                is InvalidDataError -> domainError.errorReason.toLoginErrorUiText()
                is NoInternetConnectionError ->
                    StringResource(
                        id =
                            R.string.no_internet_connection,
                    )

                else ->
                    StringResource(
                        id =
                            R.string.general_error,
                    )
            }
        _uiState.update { it.copy(errorMessage = errorMessage) }
    }

    /**
     * The branches are checked in order. Example: ERROR_HOST_LOOKUP in a testing environment shows
     * the VPN message, and in other environments it shows the connection message. ERROR_TIMEOUT
     * outside testing shows the general error.
     */
    private fun showError(errorCode: Int?) =
        launch {
            val errorText =
                when {
                    errorCode.isNetworkError() && isTestingApiEnvironment() ->
                        StringResource(
                            id = R.string.general_connection_error_vpn,
                        )

                    errorCode == ERROR_HOST_LOOKUP ->
                        StringResource(
                            id = R.string.general_connection_error,
                        )

                    else ->
                        StringResource(
                            id = R.string.general_error,
                        )
                }

            _uiState.update {
                it.copy(
                    errorMessage = errorText,
                )
            }
        }

    /**
     * Relies on ApiEnvironment's ordering: any environment that sorts before CorpApiEnvironment
     * counts as testing.
     */
    private fun isTestingApiEnvironment() =
        getSelectedApiEnvironmentUseCase.getSelectedEnvironment() < ApiEnvironment.CorpApiEnvironment

    /**
     * A null code is never a network error.
     */
    private fun Int?.isNetworkError() =
        this?.let { code ->
            code == ERROR_CONNECT || code == ERROR_HOST_LOOKUP || code == ERROR_TIMEOUT
        } ?: false

    /**
     * The password is taken from the snapshot read before isLoading is set. A false result shows
     * the wrong-password message, and a thrown failure is mapped by popUpError. isLoading is
     * cleared after either outcome.
     */
    private fun loginWithPassword() {
        val state = _uiState.value
        _uiState.update { it.copy(isLoading = true) }

        launch {
            authenticateCredentialsUseCase
                .authenticateCredentials(
                    password = state.password,
                ).onSuccess { success ->
                    if (success) {
                        trackAnalyticsActionUseCase(userAuthorizedByPassword)
                        onSecurityVerificationPass()
                    } else {
                        trackAnalyticsActionUseCase(createAuthorizationFailed(failureReason = "authenticate_credential_was_false"))
                        popUpError()
                        Logger.warning("HighSecureViewModel#loginWithPassword returned success=false", Authentication)
                    }
                }.onFailure { error ->
                    trackAnalyticsActionUseCase(createAuthorizationFailed(error))
                    // A failure that is not a DomainError becomes null here, which falls back to
                    // the wrong-password message.
                    popUpError(error as? DomainError)
                }

            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Verification is not reported complete while biometrics are invalidated. Setup is requested
     * instead, so biometrics are set up again first.
     */
    private fun onSecurityVerificationPass() {
        launch {
            // If no session exists, null is passed on to setUserSessionUseCase.
            val session = getUserSessionUseCase()?.copy(loginTimestamp = timeProvider.now().toString())
            setUserSessionUseCase(userSession = session)
            // first() takes the current state once instead of collecting, so this coroutine
            // finishes.
            val biometricState = getBiometricStateUseCase().first()

            if (biometricState == BiometricState.Invalidated) {
                _uiEvent.send(UiEvent.StartBiometricsSetup)
                return@launch
            }

            securityRepository.setSecurityFlowCompleted(authorized = true)

            if (navigateBackOnAuthSuccess) {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
    }

    /**
     * Shows the biometric failure message, then sends StartBiometricLogin so the prompt opens
     * again.
     */
    private fun deleteOldBiometricData() {
        Logger.info("[HighSecureViewModel]::[deleteOldBiometricData]", Authentication)
        launch {
            _uiState.update {
                it.copy(
                    errorMessage =
                        StringResource(
                            id = R.string.security_prompt_screen_biometric_failure,
                        ),
                )
            }
            startBiometricsForSetup()
        }
    }

    /**
     * Sends StartBiometricLogin, the prompt request, not StartBiometricsSetup.
     */
    private suspend fun startBiometricsForSetup() {
        _uiEvent.send(UiEvent.StartBiometricLogin)
    }

    /**
     * Without an InvalidDataError, including when no error is passed, the message is the
     * wrong-password text.
     */
    private fun popUpError(domainError: DomainError? = null) {
        val errorMessage = when (domainError) {
            is InvalidDataError -> domainError.errorReason.toLoginErrorUiText()
            else -> StringResource(
                id = R.string.security_prompt_screen_wrong_password,
            )
        }

        _uiState.update {
            it.copy(errorMessage = errorMessage)
        }
    }

    /**
     * With no session the defaults stay. With an invalidated biometric state the invalid-key
     * message replaces any error; otherwise whatever error is already present is kept.
     */
    private fun initUiState() {
        launch {
            val session = getUserSessionUseCase() ?: return@launch
            val biometricState = getBiometricStateUseCase().first()
            _uiState.update {
                it.copy(
                    userName = session.userName,
                    companyId = session.companyCode,
                    token = session.refreshToken,
                    errorMessage =
                        if (biometricState == BiometricState.Invalidated) {
                            StringResource(
                                id = R.string.security_prompt_screen_biometric_invalid_key,
                            )
                        } else {
                            it.errorMessage
                        },
                )
            }
        }
    }

    /**
     * Each emission updates isBiometricEnabled. The first enabled emission opens the prompt once,
     * unless an Invalidated emission has already closed the latch. The collection lives as long as
     * viewModelScope.
     */
    private fun observeBiometricState() {
        getBiometricStateUseCase()
            .onEach { biometricState ->
                _uiState.update { it.copy(isBiometricEnabled = biometricState.isEnabled()) }

                if (biometricState == BiometricState.Invalidated) {
                    shouldAutomaticallyShowBiometricPrompt = false
                }

                if (biometricState.isEnabled() && shouldAutomaticallyShowBiometricPrompt) {
                    shouldAutomaticallyShowBiometricPrompt = false
                    startBiometricsForSetup()
                }
            }.launchIn(viewModelScope)
    }

    /**
     * One-shot requests the screen must act on: open the biometric prompt, run biometric setup, or
     * leave.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object StartBiometricLogin : UiEvent

        data object StartBiometricsSetup : UiEvent

        data object NavigateUp : UiEvent
    }

    /**
     * The whole screen state, replaced through copy on every change so collectors of uiState see
     * each update.
     */
    data class UiState(
        val password: String = "",
        val userName: String = "",
        val companyId: String = "",
        val token: String = "",
        val errorMessage: UiText? = null,
        val isLoading: Boolean = false,
        val isBiometricEnabled: Boolean = false,
        val isPasswordShown: Boolean = false,
        val loginStatus: LoginStatusUiState = LoginStatusUiState.NotLoggingIn,
        val state: VerificationState = VerificationState.Password,
        val loginSessionId: String? = null,
    ) {
        /**
         * Shows whether an SSO login URL request is running.
         */
        sealed interface LoginStatusUiState {
            data object NotLoggingIn : LoginStatusUiState

            data object LoggingInWithSso : LoginStatusUiState
        }

        /**
         * Password is the default input. SsoCompanyId asks for the company id, and SsoWeb holds
         * the URL the WebView opens.
         */
        sealed interface VerificationState {
            data object Password : VerificationState

            data object SsoCompanyId : VerificationState

            data class SsoWeb(
                val ssoLoginUrl: String,
            ) : VerificationState
        }
    }
}
