/*
 * Runs the high-security re-verification screen, where a signed-in user proves identity again with
 * a password, a biometric prompt or a web-based SSO code before reaching protected content. User
 * actions and WebView callbacks update a single UiState flow and send one-off UiEvents for
 * navigation and biometric prompts. Password, biometric and SSO paths all end in
 * onSecurityVerificationPass, which stamps the session, marks the security flow complete and then
 * picks the next navigation. The typed password is kept only while the screen was left for less
 * than fifteen minutes, judged by timestamps recorded in onExit and checked in onReenter.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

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
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredomain.model.BiometricState
import com.brivivio.zalratra.coredomain.model.HighSecurityAreaAnalyticsEvent
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsInvalidatedUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsSkippedUseCase
import com.brivivio.zalratra.coredomain.usecases.SetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.biometric.ErrorType
import com.brivivio.zalratra.corepresentation.biometric.Reason
import com.brivivio.zalratra.corepresentation.extensions.toLoginErrorUiText
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.securityarea.api.domain.SecurityRepository
import com.brivivio.zalratra.securityarea.domain.usecases.AuthenticateCredentialsUseCase
import com.brivivio.zalratra.coredomain.usecases.isEnabled
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * The Boolean parameter comes in as navigateBackOnAuthSuccess and decides whether a successful
 * verification sends NavigateUp, unless biometrics are invalidated, in which case setup takes
 * priority.
 */
@Suppress("TooManyFunctions")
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
) : ViewModelWithParameters<Boolean>(), UserSessionViewModel, HighSecureContract {

    /**
     * Immutable snapshot rendered by the screen; every change goes through _uiState.update with
     * copy, so concurrent coroutines each apply their change to the latest value.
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
         * Selects which verification form is shown: Password and SsoCompanyId are local forms,
         * while SsoWeb carries the URL loaded in the WebView.
         */
        sealed interface VerificationState {

            data object Password : VerificationState
            data object SsoCompanyId : VerificationState

            /**
             * The URL comes from a successful ssoLoginUseCase call for the entered company id.
             */
            data class SsoWeb(val ssoLoginUrl: String) : VerificationState
        }

        /**
         * Only onSsoLoginClick sets LoggingInWithSso.
         */
        sealed interface LoginStatusUiState {
            data object NotLoggingIn : LoginStatusUiState
            data object LoggingInWithSso : LoginStatusUiState
        }
    }

    /**
     * One-time events for the screen, delivered through a channel so each is consumed once rather
     * than replayed like state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        /**
         * Sent at startup and from the biometric button when biometrics are already enabled.
         */
        data object StartBiometricAtLogin : UiEvent

        /**
         * Sent when an expired biometric error calls for re-enrolment.
         */
        data object StartBiometricForSetup : UiEvent

        /**
         * Sent when biometrics are not enabled yet, or after verification when biometrics are
         * invalidated.
         */
        data object BiometricSetupFlow : UiEvent
    }

    /**
     * Time of the last onExit in TimeProvider milliseconds; left at zero, the first onReenter
     * always clears the password because zero is older than any threshold.
     */
    private var passwordCachedTimestamp: Long = 0L

    /**
     * Counts WebView reloads for retryable errors across the ViewModel's lifetime, allowing at
     * most three.
     */
    private var retryAttempts = 0

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Lets onPageFinished inject the session form only once; later page loads read the returned
     * code instead.
     */
    private var firstStart = true

    /**
     * Session data and the biometric observer start before the automatic prompt is requested, so
     * the screen already holds the user's details when the prompt appears.
     */
    init {
        initUiState()
        observeBiometricState()
        trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.screenPresentation)
        launch {
            // Reads only the first emitted biometric state, so the prompt is offered once at
            // startup, not on every later change.
            if (getBiometricStateUseCase().first().isEnabled()) {
                _uiEvent.send(UiEvent.StartBiometricAtLogin)
            }
        }
    }

    override fun onPasswordChange(password: String) {
        _uiState.update { it.copy(password = password) }
    }

    override fun onPasswordLoginButtonClick() {
        trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.signInButtonTapped)
        loginWithPassword()
    }

    override fun onBiometricLoginButtonClick() {
        trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.biometricSignInButtonTapped)
        launch {
            val state = getBiometricStateUseCase().first()
            if (state.isEnabled()) {
                _uiEvent.send(UiEvent.StartBiometricAtLogin)
            } else {
                _uiEvent.send(UiEvent.BiometricSetupFlow)
            }
        }
    }

    /**
     * Example: exit at 1,000,000 ms and return at 1,500,000 gives a threshold of 600,000, so the
     * password is kept; returning at 2,000,000 gives 1,100,000, which is newer than the cached
     * time, so the password is cleared.
     */
    override fun onReenter() {
        val passwordTimestampThreshold = timeProvider.now() - PASSWORD_CACHE_EXPIRATION_THRESHOLD.inWholeMilliseconds
        if (passwordCachedTimestamp < passwordTimestampThreshold) {
            _uiState.update { it.copy(password = "") }
        }
    }

    override fun onExit() {
        passwordCachedTimestamp = timeProvider.now()
    }

    /**
     * Maps each prompt outcome to analytics, error text, stored biometric flags or a verification
     * pass.
     */
    fun onSignInWithBiometric(biometricResult: BiometricsPromptResult) {
        Logger.info("HighSecureViewModel]::[onSignInWithBiometric]::[$biometricResult]", LogCategory.Authentication)

        when (biometricResult) {
            is BiometricsPromptResult.Canceled -> {
                trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.biometricCancelled)
                Logger.info(
                    "{Business error} HighSecurityArea - Authorization failed\n" +
                        "| info: [\"FailureReason\": \"Biometric authentication was cancelled\"]",
                    LogCategory.Authentication,
                )

                // Only a NotSet cancel turns biometrics off, records them as skipped and still
                // lets the user through; other cancel reasons just log and leave the screen
                // unchanged.
                if (biometricResult.reason == Reason.NotSet) {
                    launch {
                        setBiometricEnabledUseCase(false)
                        setBiometricsSkippedUseCase(true)
                        onSecurityVerificationPass()
                    }
                }
            }
            is BiometricsPromptResult.Error -> {
                trackAnalyticsActionUseCase(
                    HighSecurityAreaAnalyticsEvent.createAuthorizationFailed(biometricResult.error),
                )
                // User errors show a retry message, Expired restarts enrolment, Log only records
                // the error, and InvalidKey flags the biometrics as invalidated and tells the
                // user.
                when (biometricResult.errorType) {
                    ErrorType.User -> {
                        _uiState.update {
                            it.copy(
                                errorMessage = UiText.StringResource(
                                    R.string.security_prompt_screen_biometric_failure,
                                ),
                            )
                        }
                    }
                    ErrorType.Expired -> {
                        deleteOldBiometricData()
                    }
                    ErrorType.Log -> {
                        Logger.error("Biometric Error: ${biometricResult.error}", LogCategory.Authentication)
                    }
                    ErrorType.InvalidKey -> {
                        launch {
                            setBiometricsInvalidatedUseCase(true)
                        }
                        _uiState.update {
                            it.copy(
                                errorMessage = UiText.StringResource(
                                    com.brivivio.zalratra.securityarea.R.string.high_security_area_biometric_invalid_key,
                                ),
                            )
                        }
                    }
                }
            }
            is BiometricsPromptResult.Success -> {
                // Biometrics are recorded as enabled and not skipped before the session is
                // stamped. isLoading is cleared right after onSecurityVerificationPass starts its
                // own coroutine, so it may turn false before the session write finishes.
                launch {
                    _uiState.update { it.copy(errorMessage = null, isLoading = true) }
                    trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.userAuthorizedByBiometry)
                    setBiometricEnabledUseCase(true)
                    setBiometricsSkippedUseCase(false)
                    onSecurityVerificationPass()
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }

    override fun onCompanyIdUpdate(companyId: String) {
        _uiState.update { it.copy(companyId = companyId) }
    }

    override fun onUsePasswordClick() {
        _uiState.update { it.copy(state = UiState.VerificationState.Password) }
    }

    override fun onUseSsoClick() {
        trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.signInWithSsoButtonTapped)
        _uiState.update { it.copy(state = UiState.VerificationState.SsoCompanyId) }
    }

    /**
     * The loading status is set first so the UI can react while the network call runs; on failure
     * the error dialog shows and the state stays on the company id form.
     */
    override fun onSsoLoginClick() {
        launch {
            _uiState.update { it.copy(loginStatus = UiState.LoginStatusUiState.LoggingInWithSso) }
            // The company id is read when the coroutine runs, so it holds the latest value typed
            // through onCompanyIdUpdate.
            val companyId = uiState.value.companyId
            ssoLoginUseCase(companyId).fold(
                onSuccess = { url ->
                    _uiState.update { it.copy(state = UiState.VerificationState.SsoWeb(url)) }
                },
                onFailure = { showLoginIdpError(it) },
            )
        }
    }

    override fun onDialogDismiss() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    override fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Returning true keeps the WebView from loading the URL; only the return-to-native-login URL
     * is caught, and it switches back to the password form. A null request or any other URL loads
     * normally.
     */
    @Suppress("ReturnCount")
    override fun shouldOverrideUrlLoading(webResourceRequest: WebResourceRequest?): Boolean {
        val url = webResourceRequest?.url?.toString() ?: return false
        if (url.contains("Mobile/ReturnToMobileNativeLogin")) {
            _uiState.update { it.copy(state = UiState.VerificationState.Password) }
            return true
        }
        return false
    }

    /**
     * For codes in WebViewHelper.retrySupportedCodes the same URL reloads, up to three times, but
     * an error message is set on every call, including ones that trigger a retry.
     */
    override fun onReceivedError(webView: WebView?, url: String?, errorCode: Int?) {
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

    override fun onPageFinished(webView: WebView?, url: String?, loginType: LoginType) {
        webView ?: return

        Timber.d("[HighSecureViewModel]::[onPageFinished]::[url: $url]::[firstStart: $firstStart]")

        // The first Standard page load fills the SessionId field with loginSessionId and submits
        // mobileForm after a 100 ms delay. Every later load, and every load of another login type,
        // reads the Code field instead.
        if (firstStart && loginType == LoginType.Standard) {
            firstStart = false
            webView.evaluateJavascript(
                "document.getElementById('SessionId').value ='" +
                    uiState.value.loginSessionId +
                    "';" +
                    " setTimeout(function() {document.getElementById('mobileForm').submit();}, 100);",
            ) {
                // no-op
            }
        } else {
            webView.evaluateJavascript("document.getElementById('Code').value") { code ->
                val codeFormatted = code.replace("\"", "")
                loginIdp(codeFormatted, loginType)
            }
        }
    }

    private fun loginIdp(code: String, loginType: LoginType) {
        // A blank result or the literal text null means the page has no code yet, so no login is
        // tried.
        if (code.isBlank() || code == "null") return
        launch {
            loginWithCodeUseCase(code, loginType).fold(
                onSuccess = {
                    onSecurityVerificationPass()
                },
                onFailure = {
                    showLoginIdpError(it)
                },
            )
        }
    }

    /**
     * InvalidDataError maps its reason through toLoginErrorUiText, a missing connection gets a
     * dedicated message, and any other failure falls back to the general error.
     */
    private fun showLoginIdpError(domainError: Throwable) {
        val errorString = when (domainError) {
            is InvalidDataError -> domainError.errorReason.toLoginErrorUiText()
            is NoInternetConnectionError -> UiText.StringResource(R.string.no_internet_connection)
            else -> UiText.StringResource(R.string.general_error)
        }
        _uiState.update { it.copy(errorMessage = errorString) }
    }

    /**
     * Runs in a coroutine and returns its Job. Example: ERROR_TIMEOUT in a testing environment
     * gives the VPN hint; ERROR_HOST_LOOKUP elsewhere gives the connection error; ERROR_TIMEOUT
     * elsewhere gives the general error.
     */
    private fun showError(errorCode: Int?): Job = launch {
        val result = if (errorCode.isNetworkError() && isTestingApiEnvironment()) {
            UiText.StringResource(R.string.general_connection_error_vpn)
        } else if (errorCode == ERROR_HOST_LOOKUP) {
            UiText.StringResource(R.string.general_connection_error)
        } else {
            UiText.StringResource(R.string.general_error)
        }

        _uiState.update { it.copy(errorMessage = result) }
    }

    /**
     * True when the selected environment compares below CorpApiEnvironment.
     */
    private fun isTestingApiEnvironment(): Boolean {
        return getSelectedApiEnvironmentUseCase.getSelectedEnvironment() < ApiEnvironment.CorpApiEnvironment
    }

    /**
     * Host lookup, connect and timeout codes count as network errors; null and every other code do
     * not.
     */
    private fun Int?.isNetworkError(): Boolean = when (this) {
        ERROR_HOST_LOOKUP -> true
        ERROR_CONNECT -> true
        ERROR_TIMEOUT -> true
        else -> false
    }

    private fun loginWithPassword() {
        // The password is taken from this snapshot, so edits made after the tap do not change the
        // attempt.
        val state = _uiState.value

        _uiState.update { it.copy(isLoading = true) }

        launch {
            // A successful call can still return false, which is treated as a wrong password. A
            // thrown failure is passed on only if it is a DomainError; anything else gets the
            // wrong-password text.
            authenticateCredentialsUseCase.authenticateCredentials(state.password).fold(
                onSuccess = { result ->
                    if (result) {
                        trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.userAuthorizedByPassword)
                        onSecurityVerificationPass()
                    } else {
                        trackAnalyticsActionUseCase(
                            HighSecurityAreaAnalyticsEvent.createAuthorizationFailed(
                                "authenticate_credential_was_false",
                            ),
                        )
                        popUpError()
                        Logger.warning(
                            "HighSecureViewModel#loginWithPassword returned success=false",
                            LogCategory.Authentication,
                        )
                    }
                },
                onFailure = {
                    trackAnalyticsActionUseCase(HighSecurityAreaAnalyticsEvent.createAuthorizationFailed(it))
                    popUpError(it as? DomainError)
                },
            )

            // Runs after either branch, so the spinner stops on both success and failure.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Writes the session copy with securityVerifiedAt set to the current time as text. If no
     * session exists, null is passed on. The flow is then marked complete. An Invalidated
     * biometric state sends setup before navigateBackOnAuthSuccess is checked; with neither case,
     * no event is sent.
     */
    private fun onSecurityVerificationPass() {
        launch {
            val userSession = getUserSessionUseCase()?.copy(securityVerifiedAt = timeProvider.now().toString())
            setUserSessionUseCase(session = userSession)

            securityRepository.setSecurityFlowCompleted()
            val biometricState = getBiometricStateUseCase().first()
            if (biometricState == BiometricState.Invalidated) {
                _uiEvent.send(UiEvent.BiometricSetupFlow)
            } else if (navigateBackOnAuthSuccess) {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
    }

    /**
     * Despite the name, this only shows the failure message and asks the screen to start biometric
     * enrolment.
     */
    private fun deleteOldBiometricData() {
        Logger.info("[HighSecureViewModel]::[deleteOldBiometricData]", LogCategory.Authentication)
        launch {
            _uiState.update {
                it.copy(
                    errorMessage = UiText.StringResource(
                        R.string.security_prompt_screen_biometric_failure,
                    ),
                )
            }
            _uiEvent.send(UiEvent.StartBiometricForSetup)
        }
    }

    /**
     * With no error or a non-InvalidDataError, the message is wrong password; an InvalidDataError
     * shows its own reason.
     */
    private fun popUpError(domainError: DomainError? = null) {
        val result = if (domainError is InvalidDataError) {
            domainError.errorReason.toLoginErrorUiText()
        } else {
            UiText.StringResource(R.string.security_prompt_screen_wrong_password)
        }
        _uiState.update { it.copy(errorMessage = result) }
    }

    /**
     * Without a stored session the state keeps its empty defaults. Otherwise the user's name,
     * company code and refresh token are copied in, and the invalid-key message is shown at once
     * if biometrics are already invalidated.
     */
    private fun initUiState() {
        launch {
            val userSession = getUserSessionUseCase() ?: return@launch
            _uiState.update { state ->
                val biometricState = getBiometricStateUseCase().first()
                state.copy(
                    userName = userSession.userName,
                    companyId = userSession.companyCode,
                    token = userSession.refreshToken,
                    errorMessage = if (biometricState == BiometricState.Invalidated) {
                        UiText.StringResource(
                            com.brivivio.zalratra.securityarea.R.string.high_security_area_biometric_invalid_key,
                        )
                    } else {
                        null
                    },
                )
            }
        }
    }

    /**
     * Keeps isBiometricEnabled in step with every biometric state emission for as long as
     * viewModelScope lives.
     */
    private fun observeBiometricState() {
        getBiometricStateUseCase().onEach { state ->
            _uiState.update { it.copy(isBiometricEnabled = state.isEnabled()) }
        }.launchIn(viewModelScope)
    }

    companion object {
        /**
         * Fifteen minutes; onReenter compares it in milliseconds with the time since onExit.
         */
        private val PASSWORD_CACHE_EXPIRATION_THRESHOLD = 15.toDuration(DurationUnit.MINUTES)
    }
}
