/*
 * Runs a login web page in a WebView and turns what happens there into screen state and one-shot
 * events. On the first finished page load it writes a session id into the page's form and submits
 * it. On every later load it reads a code field from the page and exchanges it for a login through
 * LoginWithCodeUseCase. A successful login starts an identified analytics session and emits
 * LoginIdpSuccessful with biometric and terms flags, while login failures become ShowLoginIdpError
 * events. WebView load errors can trigger up to three reloads and set a dismissible errorMessage
 * in uiState; dismissing it navigates up.
 */
package com.brivivio.zalratra.loginpresentation.login

import android.webkit.WebView
import android.webkit.WebViewClient
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.analytics.domain.usecases.StartAnalyticsIdentifiedSessionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithCodeUseCase
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.ForceUpgradeDomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.extensions.toLoginErrorUiText
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.loginpresentation.R
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.logindomain.model.analytics.LoginWebViewAnalyticsEvent
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.AreTermsAndConditionsAcknowledgedUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import timber.log.Timber

class LoginWebViewViewModel(
    private val parameters: Parameters,
    private val loginWithCodeUseCase: LoginWithCodeUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
    private val getBiometricStateUseCase: GetBiometricStateUseCase,
    private val biometricAvailabilityProvider: BiometricAvailabilityProvider,
    private val startAnalyticsIdentifiedSessionUseCase: StartAnalyticsIdentifiedSessionUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val areTermsAndConditionsAcknowledgedUseCase: AreTermsAndConditionsAcknowledgedUseCase,
    private val forceUpgradeApi: ForceUpgradeApi,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<LoginWebViewViewModel.Parameters>(), GlobalViewModel {
    /**
     * Counts reloads started by onReceivedError over the whole life of the view model and is never
     * reset, so once it reaches 3, later supported errors only show the error.
     */
    private var retryAttempts = 0
    private val loginType = parameters.loginType

    /**
     * One-shot navigation and login-result events go through this channel, while the WebView load
     * error lives in uiState and stays there until onDismissError clears it.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent = _uiEvent.receiveAsFlow()

    data class UiState(
        val errorMessage: UiText? = null,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Separates the first onPageFinished, which submits the session form, from every later one,
     * which reads the code the page produced.
     */
    private var firstStart = true

    /**
     * Both presentation events are tracked once per view model instance, at creation rather than
     * on each page load.
     */
    init {
        trackAnalyticsActionUseCase(LoginWebViewAnalyticsEvent.screenPresentation)
        trackAnalyticsActionUseCase(LoginWebViewAnalyticsEvent.screenPresentationV2)
    }

    /**
     * With a null webView nothing happens and firstStart stays true, so the form submission waits
     * for a later call that has a view.
     */
    internal fun onPageFinished(
        webView: WebView?,
        url: String?,
        loginSessionId: String?
    ) {
        webView?.let { view ->
            Timber.d("[LoginWebViewViewModel]::[onPageFinished]::[url: $url]::[firstStart: $firstStart]")

            if (firstStart) {
                firstStart = false

                // Sets the page's SessionId field to loginSessionId, then submits mobileForm after
                // a 100 ms timeout; the submission loads a new page, which arrives here with
                // firstStart already false.
                val script = "document.getElementById('SessionId').value ='$loginSessionId'; " +
                        "setTimeout(function() {" +
                        "document.getElementById('mobileForm').submit();" +
                        "}, 100);"

                view.evaluateJavascript(script) { }

            } else {
                // evaluateJavascript delivers the result JSON-encoded, so a field value abc
                // arrives as "abc" with quotes and a missing element arrives as null. Stripping
                // the quotes yields abc or the text null, and loginIdp rejects the latter.
                view.evaluateJavascript("document.getElementById('Code').value") { hiddenCodeValue ->
                    val cleanCode = hiddenCodeValue.replace("\"", "")
                    loginIdp(cleanCode)
                }
            }
        }
    }

    internal fun onReceivedError(webView: WebView?, url: String?, errorCode: Int?) {
        Logger.warning(
            "[LoginWebViewViewModel]::[onReceivedError]::[errorCode: {$errorCode}]",
            LogCategory.Authentication
        )

        // Only error codes listed in WebViewHelper.retrySupportedCodes are reloaded; any other
        // code goes straight to showError.
        if (WebViewHelper.retrySupportedCodes.contains(errorCode)) {
            Timber.d("WebView error is supported by retry")
            // At most three reloads per view model
            if (retryAttempts < 3) {
                retryAttempts++
                Timber.d(" WebView attempting retry: $retryAttempts}")
                // The attempt is counted before this check, so a call with a null view or url
                // still uses up one of the three retries.
                if (webView.isNotNull() && url.isNotNull()) {
                    webView?.loadUrl(url.orEmpty())
                }
            }
        }

        // Runs for every error, whether or not a reload was started above.
        showError(errorCode)
    }

    /**
     * Clears the error first, so a later showError is no longer blocked by the old message, then
     * asks the screen to navigate up.
     */
    internal fun onDismissError() {
        _uiState.update { uiState ->
            uiState.copy(errorMessage = null)
        }

        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    internal fun loginIdp(code: String) {
        // Guards against an empty field and against the null text that the page read yields when
        // the Code element is absent.
        if (code.isBlank() || code == "null") return

        launch {
            // The use case returns a Result, so a failure arrives as its exception and not as a
            // thrown error.
            val loginResult = loginWithCodeUseCase(code = code, loginType = loginType)

            loginResult.exceptionOrNull()?.let { error ->
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(error))
                showLoginUiError(error)
            } ?: run {
                // On success the analytics session is started in its own coroutine, so building
                // the success event does not wait for it.
                Logger.info("[LoginWebViewViewModel]::[loginIdp]::[SUCCESS]", LogCategory.Authentication)
                startUserAnalyticsSession()
                val userSession = getUserSessionUseCase()
                // Falls back to an empty token when there is no session or the session has no
                // refresh token.
                val refreshToken = userSession?.refreshToken.orEmpty()
                val event = createSuccessfulLoginEvent(refreshToken)
                _uiEvent.send(event)
            }
        }
    }

    private suspend fun showLoginUiError(error: Throwable) {
        Logger.warning("[LoginWebViewViewModel]::[showLoginUiError]::[$error]", LogCategory.Authentication)

        // ForceUpgradeDomainError only sets the upgrade flag and sends no event, InvalidDataError
        // maps its reason to specific text, and anything else shows the general error.
        when (error) {
            is ForceUpgradeDomainError -> {
                forceUpgradeApi.setForceUpgradeNeeded()
            }

            is InvalidDataError -> {
                val authError = error.errorReason.toLoginErrorUiText()
                _uiEvent.send(UiEvent.ShowLoginIdpError(authError))
            }

            else -> {
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(error))
                _uiEvent.send(UiEvent.ShowLoginIdpError(UiText.StringResource(CoreR.string.general_error)))
            }
        }
    }

    /**
     * Launches a coroutine and returns its Job, so onReceivedError does not wait for the message
     * to be chosen.
     */
    private fun showError(errorCode: Int?) = launch {
        Logger.warning("LoginWebViewViewModel#showError errorCode: $errorCode", LogCategory.Authentication)

        val currentUiState = _uiState.value
        // Any message already shown blocks a new one. For example, two errors in a row keep the
        // first message, and the second is only logged until onDismissError clears the state.
        val isSameError = currentUiState.errorMessage != null

        if (!isSameError) {
            val errorMessage = when {
                // This check comes first, so in testing environments every error, host lookup
                // included, shows the VPN message.
                isTestingApiEnvironment() -> {
                    trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(NoInternetConnectionError))
                    UiText.StringResource(R.string.connection_error_vpn)
                }
                errorCode == WebViewClient.ERROR_HOST_LOOKUP -> {
                    trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(NoInternetConnectionError))
                    UiText.StringResource(R.string.connection_error)
                }
                else -> {
                    trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed("serverError WEBVIEW_ERROR code: $errorCode"))
                    UiText.StringResource(CoreR.string.general_error)
                }
            }

            _uiState.update { uiState ->
                uiState.copy(errorMessage = errorMessage)
            }
        }
    }

    /**
     * True for the three codes DNS lookup, connect and timeout, and false for any other code or
     * null.
     */
    private fun isNetworkError(errorCode: Int?): Boolean = when (errorCode) {
        WebViewClient.ERROR_HOST_LOOKUP,      // -2: DNS lookup failed
        WebViewClient.ERROR_CONNECT,          // -6: Connection failed
        WebViewClient.ERROR_TIMEOUT           // -8: Request timed out
            -> true
        else -> false
    }

    /**
     * Relies on ApiEnvironment being comparable, so any environment ordered before
     * CorpApiEnvironment counts as testing.
     */
    private fun isTestingApiEnvironment(): Boolean =
        getSelectedApiEnvironmentUseCase.getSelectedEnvironment() < ApiEnvironment.CorpApiEnvironment

    private fun startUserAnalyticsSession() {
        launch {
            // With no user session, no identified analytics session is started.
            getUserSessionUseCase()?.let {
                val loginId = it.loginId
                val companyCode = currentCompanyCodeProvider.requireCompanyCode()
                val environment = getSelectedApiEnvironmentUseCase.getAnalyticsEnvironmentName()
                val darkModeEnabled = parameters.darkModeEnabled

                startAnalyticsIdentifiedSessionUseCase(
                    companyCode = companyCode,
                    loginId = loginId,
                    userType = it.analyticsUserType,
                    environment = environment,
                    darkModeEnabled = darkModeEnabled
                )
            }
        }
    }

    /**
     * Takes only the first value of each flow, so the flags are a snapshot taken at login time.
     */
    private suspend fun createSuccessfulLoginEvent(refreshToken: String): UiEvent.LoginIdpSuccessful {
        val canUseBiometrics = biometricAvailabilityProvider.isAvailable()
        val isTermsOfUseAccepted = areTermsAndConditionsAcknowledgedUseCase().first()
        val isBiometricsNotSet = getBiometricStateUseCase().first().isNotSet()

        return UiEvent.LoginIdpSuccessful(
            canUseBiometrics = canUseBiometrics,
            refreshToken = refreshToken,
            isTermsOfUseAccepted = isTermsOfUseAccepted,
            isBiometricsNotSet = isBiometricsNotSet,
        )
    }

    fun onNavigateToLogin(message: LoginMessage?) {
        launch {
            // Logout finishes before the navigation event is sent, so the login screen is reached
            // in a logged-out state.
            logoutUserUseCase()
            _uiEvent.send(UiEvent.NavigateToLogin(message))
        }
    }

    /**
     * Supplied when the view model is created. loginType goes to every login call, and
     * darkModeEnabled is used only for the analytics session.
     */
    data class Parameters(
        val loginType: LoginType,
        val darkModeEnabled: Boolean,
    )

    /**
     * Events the screen handles once each: login success, navigating up after dismissal, returning
     * to login with an optional message, and showing a login error.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class LoginIdpSuccessful(
            val canUseBiometrics: Boolean,
            val refreshToken: String,
            val isTermsOfUseAccepted: Boolean,
            val isBiometricsNotSet: Boolean,
        ) : UiEvent

        data object NavigateUp : UiEvent

        data class NavigateToLogin(
            val message: LoginMessage?,
        ) : UiEvent

        data class ShowLoginIdpError(
            val message: UiText
        ) : UiEvent
    }
}
