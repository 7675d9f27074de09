/*
 * Runs the login screen. One UiState is kept in a MutableStateFlow for the screen to read, and
 * one-off UiEvents such as navigation, snackbars and the successful-login result are sent through
 * a channel. Password and SSO sign-in set a logging-in status and call their use case. They then
 * either set an error banner through showLoginUiError or showSsoLoginUiError, or send
 * ShowLoginWebViewScreen or SuccessfullyLoggedIn. Biometric sign-in refreshes the token only when
 * the device is online. Field edits clean the input and clear field errors, and the company id can
 * also switch the API environment or test-user mode.
 */
package com.brivivio.zalratra.loginpresentation.login

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackSuccessLoginAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.AuthenticationError
import com.brivivio.zalratra.authenticationapi.domain.model.AuthenticationError.RefreshTokenError
import com.brivivio.zalratra.authenticationapi.domain.model.CredentialManagerEvent
import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginResponse
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordError
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginError
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.environment.isQaBuild
import com.brivivio.zalratra.base.environment.isQaMetroBuild
import com.brivivio.zalratra.base.environment.isQaRedesignBuild
import com.brivivio.zalratra.base.environment.isReleaseBranchBuild
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.model.AuditEvent
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredomain.usecases.ChangeApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.CleanWhiteSpaceUseCase
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.IsStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsSkippedUseCase
import com.brivivio.zalratra.coredomain.usecases.TrackAuditEventUseCase
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.ForceUpgradeDomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.isEnabled
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.biometric.ErrorType
import com.brivivio.zalratra.corepresentation.extensions.toLoginErrorUiText
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.logindomain.usecases.ChangeApiEnvironmentFromCompanyCodeUseCase
import com.brivivio.zalratra.loginpresentation.R
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.BannerUiState
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.DialogUiState
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.LoginFieldErrorType
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.LoginStatusUiState
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.qa.domain.TestUsersAvailableUseCase
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.AreTermsAndConditionsAcknowledgedUseCase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Parameters seed only the first UiState and the init block. Every later change comes from the
 * public on... and toggle methods, or from the environment and biometric flows collected in init.
 */
class LoginViewModel(
    parameters: Parameters,
    private val loginWithPasswordUseCase: LoginWithPasswordUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val cleanWhiteSpaceUseCase: CleanWhiteSpaceUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val setUserSessionUseCase: SetUserSessionUseCase,
    private val setBiometricEnabledUseCase: SetBiometricEnabledUseCase,
    private val setBiometricsSkippedUseCase: SetBiometricsSkippedUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val trackSuccessLoginAnalyticsActionUseCase: TrackSuccessLoginAnalyticsActionUseCase,
    private val changeApiEnvironmentUseCase: ChangeApiEnvironmentUseCase,
    private val getBiometricStateUseCase: GetBiometricStateUseCase,
    private val biometricAvailabilityProvider: BiometricAvailabilityProvider,
    private val ssoLoginUseCase: SsoLoginUseCase,
    private val isStayLoggedInEnabledUseCase: IsStayLoggedInEnabledUseCase,
    private val areTermsAndConditionsAcknowledgedUseCase: AreTermsAndConditionsAcknowledgedUseCase,
    private val testUsersAvailableUseCase: TestUsersAvailableUseCase,
    private val trackAuditEventUseCase: TrackAuditEventUseCase,
    private val forceUpgradeApi: ForceUpgradeApi,
    private val currentTimeProvider: TimeProvider,
    private val loggedInEventBus: LoggedInEventBus,
    private val changeApiEnvironmentFromCompanyCodeUseCase: ChangeApiEnvironmentFromCompanyCodeUseCase,
    private val credentialManagerEventBus: CredentialManagerEventBus,
    private val refreshTokenIfNeededUseCase: RefreshTokenIfNeededUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
) : ViewModelWithParameters<LoginViewModel.Parameters>(), GlobalViewModel {
    // The threshold is read only by onReenter, which turns it into milliseconds and compares it
    // with the difference between two TimeProvider.now() values.
    private companion object {
        // How long a cached password stays usable.
        private val passwordCacheExpirationThreshold: Duration = 15.toDuration(DurationUnit.MINUTES)
    }

    // Written only by onExit and read only by onReenter. If onReenter runs before any onExit, the
    // elapsed time is measured from zero, so the password is cleared unless now() returns 900,000
    // or less.
    private var passwordCachedTimestamp: Long = 0L

    // The first state is built from Parameters alone. A null password becomes empty text, and the
    // dialog and banner come from the message. getInitialBannerUiState may already track
    // refresh-token analytics while this property is being initialized. The user name, company id
    // and environment fields stay at their defaults until the first init coroutine fills them.
    private val _uiState = MutableStateFlow(
        UiState(
            password = parameters.password.orEmpty(),
            dialogUiState = getInitialDialogUiState(message = parameters.message),
            bannerUiState = getInitialBannerUiState(
                isOnboardingUser = parameters.isOnboardingUser,
                message = parameters.message,
            ),
        )
    )
    // The methods below read uiState.value to get the latest fields. For example,
    // onLoginButtonClick sends whatever company id, user name and password the last field updates
    // stored.
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Internal rather than private, so other code in the same module can send events on it. Unlike
    // uiState, which always holds a current value, these are single actions for the screen to
    // handle.
    internal val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // If a logged-in session already exists, the screen is skipped. A SuccessfullyLoggedIn
        // event is sent with that session's refresh token, and neither the field setup nor the
        // reset-password snackbar below runs.
        launch {
            val session = getUserSessionUseCase()
            if (session != null && session.isUserLoggedIn) {
                _uiEvent.send(createSuccessfulLoginEvent(session.refreshToken))
                return@launch
            }
            // update retries its lambda when the state changed during the call. Because the lambda
            // calls use cases, including a suspend read of the biometric state, those reads can
            // run more than once.
            _uiState.update { uiState ->
                val testUsersAvailable = testUsersAvailableUseCase.isAvailable()
                val selectedEnvironmentName = getSelectedApiEnvironmentUseCase.getSelectedEnvironmentName()
                val isSelectedEnvironmentInfoVisible = isSelectedEnvironmentInfoVisible(testUsersAvailable)
                val forgotPasswordUrl = getSelectedApiEnvironmentUseCase.getForgotPasswordUrl()

                // Parameters take priority over the stored session, and with neither the field is
                // empty. For example, a null parameters.username and a session userName of "a"
                // gives "a". The session here is either null or not logged in, since the logged-in
                // case returned above.
                val username = parameters.username ?: session?.userName.orEmpty()
                val companyId = parameters.companyId ?: session?.companyCode.orEmpty()
                uiState.copy(
                    userName = username,
                    companyId = companyId,
                    selectedEnvironment = selectedEnvironmentName,
                    isSelectedEnvironmentInfoVisible = isSelectedEnvironmentInfoVisible,
                    forgotPasswordUrl = forgotPasswordUrl,
                    isBiometricEnabled = getBiometricStateUseCase().first().isEnabled(),
                    currentUserName = session?.userName.orEmpty(),
                    testUsersAvailable = testUsersAvailable,
                )
            }
            // The reset-password message is shown only as this snackbar. It comes after the fields
            // are filled, and both initial-state mappers turn this message into None.
            if (parameters.message is LoginMessage.ResetPasswordSuccess) {
                _uiEvent.send(UiEvent.ShowSnackbar(UiText.StringResource(R.string.login_password_updated_success)))
            }
        }

        // The emitted environment value is ignored, and both fields are read again from
        // getSelectedApiEnvironmentUseCase. isSelectedEnvironmentInfoVisible is not recomputed
        // here, so it keeps the value set by init or toggleTestUsersMenu.
        launch {
            // Refresh the environment-dependent state whenever the API environment changes
            changeApiEnvironmentUseCase.onChangeApiEnvironmentEvent.collect { _: ApiEnvironment ->
                _uiState.update { uiState ->
                    uiState.copy(
                        selectedEnvironment = getSelectedApiEnvironmentUseCase.getSelectedEnvironmentName(),
                        forgotPasswordUrl = getSelectedApiEnvironmentUseCase.getForgotPasswordUrl(),
                    )
                }
            }
        }
        // Keeps isBiometricEnabled in step with later changes to the stored biometric state, after
        // the one-time read in the first init coroutine. This collection runs in viewModelScope
        // directly rather than through launch.
        getBiometricStateUseCase().onEach { isBiometricEnabled ->
            _uiState.update { it.copy(isBiometricEnabled = isBiometricEnabled.isEnabled()) }
        }.launchIn(viewModelScope)

        // Both presentation events are tracked each time the view model is created, even when the
        // first coroutine then finds a logged-in session and skips the screen.
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.screenPresentation)
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.screenPresentationV2)

        // Starts its own coroutine next to those above, so its session reads are not ordered
        // against the first init coroutine.
        logPossibleIncorrectLoginShown()
    }

    // Uses the time stored by onExit. If onExit was never called, that value is still 0.
    fun onReenter() {
        // Elapsed time is compared in milliseconds, so now() is read as milliseconds. With a
        // threshold of 900,000, exit at 1,000,000 and re-enter at 1,800,000 keeps the password.
        // Re-enter at 2,000,000 clears it. Exactly 15 minutes still keeps it, since the check is
        // strictly greater.
        if (currentTimeProvider.now() - passwordCachedTimestamp
            > passwordCacheExpirationThreshold.inWholeMilliseconds
        ) {
            // Only the password is cleared. The username and autofillCredentials keep their values.
            _uiState.update { it.copy(password = "") }
        }
    }

    // Only the leave time is recorded here. The password stays in UiState until onReenter decides
    // whether to clear it.
    fun onExit() {
        passwordCachedTimestamp = currentTimeProvider.now()
    }

    // Fills the user name and password from saved credentials and keeps the whole object.
    // onLoginButtonClick later passes it as autofillCredentials in the CredentialManagerEvent. The
    // company id is left as is, and unlike onUpdateUserName and onUpdatePassword,
    // loginFieldErrorType is not reset and no whitespace cleaning is done.
    fun updateCredentials(credentials: LoginCredentials) {
        _uiState.update {
            it.copy(
                userName = credentials.username,
                password = credentials.password,
                autofillCredentials = credentials,
            )
        }
    }

    // Logs session details when the login screen is shown although a session exists,
    // once right away and once after a short delay.
    private fun logPossibleIncorrectLoginShown() {
        // A local helper with the same name as the method around it. The launch below calls this
        // local function. A null session makes the check compare null with true, so it returns
        // early just as for a logged-out session.
        suspend fun logPossibleIncorrectLoginShown(userSession: UserSession?, label: String) {
            if (userSession?.isUserLoggedIn != true) {
                return // only logging when user is logged in
            }
            // These local vals reuse the use case names, so inside this function the names hold
            // the results, not the use cases.
            val isStayLoggedInEnabledUseCase =
                isStayLoggedInEnabledUseCase()

            // The biometric state is read once and logged in its toString form.
            val getBiometricStateUseCase =
                getBiometricStateUseCase().first().toString()
            // loginTimestamp may be null and is then logged as the text "null". The other session
            // fields are passed as they are.
            Logger.log(
                message = "LoginViewModel#logLoginPresentationDetails()",
                level = LogLevel.Info,
                categories = listOf(LogCategory.General),
                attributes = listOf(
                    LogAttribute.SessionInfo(
                        mapOf(
                            "label" to label,
                            "isUserLoggedIn" to true,
                            "loginTimestamp" to (userSession.loginTimestamp ?: "null"),
                            "companyId" to (userSession.companyCode),
                            "employeeId" to (userSession.employeeId),
                            "companySet" to (userSession.companySet),
                            "userType" to (userSession.userType),
                            "isStayLoggedInEnabledUseCase" to isStayLoggedInEnabledUseCase,
                            "getBiometricStateUseCase" to getBiometricStateUseCase,
                        )
                    )
                )
            )
        }

        // The two checks are 3000 ms apart and each reads the session again. The delayed entry
        // therefore reflects the session three seconds after the screen's view model was created.
        // Nothing is logged for either check if the session is not logged in at that moment.
        launch {
            logPossibleIncorrectLoginShown(getUserSessionUseCase(), "initial")
            delay(3000)
            logPossibleIncorrectLoginShown(getUserSessionUseCase(), "delayed")
        }
    }

    // Shown only outside test-user mode and only for a non-production environment. For example,
    // test users off on a non-production environment gives true, and test users on gives false in
    // any environment.
    private fun isSelectedEnvironmentInfoVisible(testUsersAvailable: Boolean): Boolean =
        !testUsersAvailable && getSelectedApiEnvironmentUseCase.getSelectedEnvironment() != ApiEnvironment.ProdApiEnvironment

    // Only Success starts a coroutine. Canceled and Error are handled directly in the caller's
    // coroutine. Every result type is logged first by its class name.
    suspend fun onSignInWithBiometric(biometricResult: BiometricsPromptResult) {
        Logger.info("[LoginViewModel]::[onSignInWithBiometric]::[${biometricResult::class.java.simpleName}]", LogCategory.Authentication)

        when (biometricResult) {
            is BiometricsPromptResult.Success -> {
                // Although this function is suspend, the success work runs in a new coroutine, so
                // the caller returns before the login finishes.
                launch {
                    // isOnline is read once for the log line and again for the decision, so the
                    // logged value and the branch taken can differ.
                    val isOnline = isOnlineUseCase().first()
                    Timber.w("LoginViewModel#onSignInWithBiometric, isOnline: $isOnline")
                    // When offline, sign in with the stored session without refreshing the token.
                    if (isOnlineUseCase().first()) {
                        // LoggingInWithPassword is reused as the loading state while the token is
                        // refreshed. The banner is cleared at the same time.
                        _uiState.update {
                            it.copy(
                                loginStatus = UiState.LoginStatusUiState.LoggingInWithPassword,
                                bannerUiState = UiState.BannerUiState.None,
                            )
                        }
                        // A failed refresh ends the attempt here. The state returns to NotLoggingIn with an
                        // error banner, and no success analytics, audit event,
                        // session write or login event follows.
                        val refreshed = refreshTokenIfNeededUseCase.invoke(false)
                        if (!refreshed) {
                            _uiState.update { currentState ->
                                currentState.copy(
                                    loginStatus = UiState.LoginStatusUiState.NotLoggingIn,
                                    bannerUiState = UiState.BannerUiState.Error(
                                        message = UiText.StringResource(R.string.biometrics_login_not_available_login_with_password),
                                    ),
                                )
                            }
                            return@launch
                        }
                    }

                    // The session is read once here for userType and again just below for the
                    // write and the event. The analytics call is tracked before the session is
                    // marked logged in.
                    val loginType = LoginType.Biometric
                    val loginAnalyticsEvent: AnalyticsAction =
                        LoginAnalyticsEvent.createUserLoggedIn(loginType, getUserSessionUseCase()?.userType)
                    trackSuccessLoginAnalyticsActionUseCase(loginAnalyticsEvent)

                    val session = getUserSessionUseCase()
                    // The status returns to NotLoggingIn before the session write. On the offline
                    // path, where no loading state was set, this only clears the banner.
                    _uiState.update { currentState ->
                        currentState.copy(
                            loginStatus = UiState.LoginStatusUiState.NotLoggingIn,
                            bannerUiState = UiState.BannerUiState.None,
                        )
                    }

                    // A stored session that is not yet logged in is marked logged in, with the
                    // current time as text. With no session at all, nothing is written, but the
                    // audit event, the success event with an empty refresh token and the bus
                    // publish still follow.
                    if (session?.isUserLoggedIn != true) {
                        val updatedSession = session?.copy(
                            isUserLoggedIn = true,
                            loginTimestamp = currentTimeProvider.now().toString()
                        )
                        if (updatedSession != null) {
                            setUserSessionUseCase(updatedSession)
                        }
                    }

                    trackAuditEventUseCase.invoke(AuditEvent.BiometricLoginSuccess)
                    // The refresh token comes from the session read before the write. copy changed
                    // only isUserLoggedIn and loginTimestamp, so the token is the same as in the
                    // stored session.
                    _uiEvent.send(createSuccessfulLoginEvent(session?.refreshToken ?: ""))

                    // Published last, after the audit event has been tracked and the
                    // SuccessfullyLoggedIn event has been sent.
                    loggedInEventBus.publish()
                }
            }

            is BiometricsPromptResult.Canceled -> {
                // Cancelling only records analytics and a warning. The banner, status and
                // biometric settings are unchanged.
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.biometricCancelled)
                Logger.warning("{Business error} [Login - Login failed FailureReason] [Biometric authentication was cancelled]", LogCategory.Authentication)
            }

            is BiometricsPromptResult.Error -> {
                // Every error type records the failure analytics with the raw error before the
                // handling specific to its type.
                trackAnalyticsActionUseCase(
                    LoginAnalyticsEvent.createLoginFailed(
                        biometricResult.error
                    )
                )

                when (biometricResult.errorType) {
                    // Only a banner is shown, and the biometric settings stay as they are, so the
                    // user can try again.
                    ErrorType.User -> {
                        _uiState.update { currentState ->
                            currentState.copy(bannerUiState = UiState.BannerUiState.Error(UiText.StringResource(R.string.security_prompt_screen_biometric_failure)))
                        }
                    }

                    // deleteOldBiometricData sets biometrics to disabled, leaves the skipped flag
                    // as is, and shows the failure banner.
                    ErrorType.Expired -> {
                        deleteOldBiometricData()
                    }

                    // Logged only, with no banner or state change.
                    ErrorType.Log -> {
                        Logger.error("Biometric Error: ${biometricResult.error}", LogCategory.Authentication)
                    }

                    // Both biometric settings are reset to null, not to false as on the Expired
                    // path, and the invalid-key banner is shown.
                    ErrorType.InvalidKey -> {
                        setBiometricEnabledUseCase(null)
                        setBiometricsSkippedUseCase(null)
                        _uiState.update { currentState ->
                            currentState.copy(bannerUiState = UiState.BannerUiState.Error(UiText.StringResource(R.string.security_prompt_screen_biometric_invalid_key)))
                        }
                    }
                }
            }
        }
    }

    //region Behavior
    fun onLoginButtonClick() {
        PerformanceMonitor.startLoginTraces("password")
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.signInButtonTapped)
        // The fields are read from uiState.value after the loading state is set, so the use case
        // gets the values current at that moment.
        launch {
            _uiState.update {
                // Enable loading controls
                it.copy(loginStatus = UiState.LoginStatusUiState.LoggingInWithPassword, bannerUiState = UiState.BannerUiState.None)
            }

            // A failure here goes to showLoginUiError, which turns the LoginWithPasswordError
            // missing-field cases into a highlighted field and other errors into a banner only.
            val loginResult = loginWithPasswordUseCase(
                companyId = uiState.value.companyId,
                userName = uiState.value.userName,
                password = uiState.value.password
            )

            // On failure, analytics is tracked and then showLoginUiError runs. showLoginUiError
            // sets NotLoggingIn and a banner, except for ForceUpgradeDomainError, where it only
            // sets the force-upgrade flag.
            loginResult.exceptionOrNull()?.let { error ->
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(error))
                showLoginUiError(error)
                return@launch
            }

            _uiState.update {
                it.copy(loginStatus = UiState.LoginStatusUiState.NotLoggingIn, bannerUiState = UiState.BannerUiState.None)
            }
            // Runs in its own coroutine, so the credential event and navigation below do not wait
            // for it.
            removeBiometricForOldUser()
            Timber.d("[LoginViewModel]::[onLoginButtonClick]::[${loginResult.getOrNull()?.javaClass?.simpleName}]")

            // getOrThrow does not throw at this point, because the failure case returned above.
            val loginResponse: LoginResponse = loginResult.getOrThrow()
            // Sent on every successful call, before the response type is checked, so both the web
            // view and the direct-session outcomes publish the credentials.
            val loginCredentialEvent = CredentialManagerEvent(
                autofillCredentials = uiState.value.autofillCredentials,
                username = uiState.value.userName,
                password = uiState.value.password
            )
            credentialManagerEventBus.emit(loginCredentialEvent)

            // A URL response leads to the web view with the server's session id. A direct session
            // leads straight to the success event.
            when (loginResponse) {
                is LoginResponse.LoginUrlResponse -> {
                    Logger.info("[LoginViewModel]::[onLoginButtonClick]::[LoginResponseUiModel.LoginUrlResponseUi]", LogCategory.Authentication)
                    _uiEvent.send(UiEvent.ShowLoginWebViewScreen(loginResponse.loginUrl, loginResponse.loginSessionId, loginType = LoginType.Standard))
                }
                is LoginResponse.LoginUserSession -> {
                    Logger.info("[LoginViewModel]::[onLoginButtonClick]::[LoginResponseUiModel.LoginUserSessionUi]", LogCategory.Authentication)
                    // The refresh token is read from the session after the login and becomes empty
                    // text if there is no session or token.
                    _uiEvent.send(createSuccessfulLoginEvent(getUserSessionUseCase()?.refreshToken.orEmpty()))
                }
            }
        }
    }

    fun onUpdateCompanyId(newCompanyId: String) {
        // The cleaned value is the one compared, stored and used for the environment change.
        val cleanCompanyId: String = cleanWhiteSpaceUseCase(newCompanyId)
        // The ":tu:" company id toggles the test users menu on internal builds
        if (cleanCompanyId == ":tu:" && (isQaBuild() || isQaRedesignBuild() || isQaMetroBuild() || isReleaseBranchBuild())
        ) {
            // The ":tu:" value is never stored. toggleTestUsersMenu empties the company id, and no
            // environment change is attempted.
            toggleTestUsersMenu()
        } else {
            _uiState.update {
                it.copy(
                    companyId = cleanCompanyId,
                    loginFieldErrorType = UiState.LoginFieldErrorType.None,
                )
            }
            // Each edit launches one environment change for the new value, so typing several
            // characters starts several calls.
            tryChangeApiEnvironment(cleanCompanyId)
        }
    }

    private fun toggleTestUsersMenu() {
        // Flips the current flag. The stored setting is written in a coroutine, while the state is
        // updated at once without waiting for it.
        val testUsersAvailable: Boolean = !uiState.value.testUsersAvailable
        launch {
            testUsersAvailableUseCase.setAvailable(testUsersAvailable)
        }
        // The environment info visibility is recomputed from the new flag, since it depends on
        // test-user mode.
        _uiState.update {
            it.copy(
                companyId = "",
                testUsersAvailable = testUsersAvailable,
                loginFieldErrorType = UiState.LoginFieldErrorType.None,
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
            // The prompt itself is not started here. The screen is only sent
            // StartBiometricForSetup.
            _uiEvent.send(UiEvent.StartBiometricForSetup)
        }
    }

    /**
     * Disables the biometric feature and shows the biometric failure banner.
     */
    private fun deleteOldBiometricData() {
        Logger.warning("[LoginViewModel]::[deleteOldBiometricData]", LogCategory.Authentication)
        launch {
            // Sets enabled to false rather than null and leaves the skipped setting as it is,
            // unlike the InvalidKey path, which resets both to null.
            setBiometricEnabledUseCase(false)
            _uiState.update {
                it.copy(
                    bannerUiState = UiState.BannerUiState.Error(message = UiText.StringResource(com.brivivio.zalratra.corepresentation.R.string.security_prompt_screen_biometric_failure)),
                )
            }
        }
    }

    //endregion

    private fun tryChangeApiEnvironment(newCompanyId: String) {
        // The result is ignored and nothing here updates uiState. Any visible environment change
        // must come through the environment collector started in init.
        launch { changeApiEnvironmentFromCompanyCodeUseCase(newCompanyId) }
    }

    fun onUpdateUserName(newUserName: String) {
        // The user name is cleaned of whitespace, while onUpdatePassword stores the password
        // unchanged, spaces included. Both reset the field error so the highlight goes away as
        // soon as the user types.
        val username = cleanWhiteSpaceUseCase(newUserName)
        _uiState.update { it.copy(userName = username, loginFieldErrorType = UiState.LoginFieldErrorType.None) }
    }

    fun onUpdatePassword(newPassword: String) {
        _uiState.update { it.copy(password = newPassword, loginFieldErrorType = UiState.LoginFieldErrorType.None) }
    }

    fun onDismissBanner() {
        _uiState.update { it.copy(bannerUiState = UiState.BannerUiState.None) }
    }

    fun onDismissDialog() {
        _uiState.update { it.copy(dialogUiState = UiState.DialogUiState.None) }
    }

    fun onHelpClick() {
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.helpButtonTapped)
        // Events are sent only from coroutines, as here, because sending happens in suspend code
        // throughout this view model.
        launch { _uiEvent.send(UiEvent.NavigateToHelpScreen) }
    }

    fun onRegisterNewUserClick() {
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.registerButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToPhoneRegistrationScreen) }
    }

    fun onSsoLoginClick(companyId: String) {
        PerformanceMonitor.startLoginTraces("sso")
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.signInWithSsoButtonTapped)
        // The companyId argument is used, not uiState.companyId, so the caller decides which value
        // starts SSO.
        fetchClientIdForSsoLogin(companyId)
    }

    fun onForgetUsernameOrPasswordClick() {
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.forgotUsernameOrPasswordButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToResetLoginInfoScreen) }
    }

    fun toggleEnvironmentChangeVisibility() {
        // Can only be shown if test users are available
        if (uiState.value.testUsersAvailable) {
            // Test-user mode is checked before launching. The toggle itself reads the latest value
            // inside update, so two quick calls cancel each other out.
            launch {
                _uiState.update { it.copy(isEnvironmentChangeVisible = !it.isEnvironmentChangeVisible) }
            }
        }
    }

    fun toggleSelectTestUsersVisibility() {
        // Can only be shown if test users are available
        if (uiState.value.testUsersAvailable) {
            // Same check as for the environment change. The two flags are independent, so both
            // panels can be visible at once.
            launch {
                _uiState.update { it.copy(isSelectTestUsersVisible = !it.isSelectTestUsersVisible) }
            }
        }
    }

    // Collects the device and stored flags the screen needs after login. Each flow is read once
    // with first, so later changes do not affect the event.
    private suspend fun createSuccessfulLoginEvent(refreshToken: String): UiEvent.SuccessfullyLoggedIn {
        val isBiometricAvailableOnDevice = biometricAvailabilityProvider.isAvailable()
        val areTermsAndConditionsAcknowledged = areTermsAndConditionsAcknowledgedUseCase().first()
        val isBiometricStateNotSet = getBiometricStateUseCase().first().isNotSet()

        return UiEvent.SuccessfullyLoggedIn(
            canUseBiometrics = isBiometricAvailableOnDevice,
            refreshToken = refreshToken,
            isTermsOfUseAccepted = areTermsAndConditionsAcknowledged,
            isBiometricNotSet = isBiometricStateNotSet
        )
    }


    // When a different user signs in, both biometric settings are reset to null. For example,
    // currentUserName "Ann" and userName "ann" count as the same user. An empty currentUserName,
    // as when init found no session, counts as different from any non-empty name.
    private fun removeBiometricForOldUser() {
        launch {
            // currentUserName is the session user stored by init and is not updated by a login,
            // while userName is the name last typed or filled in.
            val currentUserName = uiState.value.currentUserName
            val userName = uiState.value.userName

            val isSameUser = currentUserName.lowercase() == userName.lowercase()

            if (isSameUser) return@launch

            setBiometricEnabledUseCase(null)
            setBiometricsSkippedUseCase(null)
        }
    }

    // General maps to the general authentication text, the password-change case to its own text,
    // and every other listed RefreshTokenError case to the invalid-token text. The when has no
    // else branch, so any new case of these types has to be added here.
    private fun AuthenticationError.toErrorMessage(): UiText {
        return when (this) {
            AuthenticationError.General -> UiText.StringResource(R.string.authentication_error)
            is AuthenticationError.RefreshTokenError.RefreshTokenNotFoundPasswordChange ->
                UiText.StringResource(R.string.authentication_error_refresh_token_password_change)

            AuthenticationError.RefreshTokenError.RefreshTokenIssueDateExpired,
            AuthenticationError.RefreshTokenError.RefreshTokenRollingExchangeExpired,
            AuthenticationError.RefreshTokenError.LoginAuthenticatorRefreshError,
            AuthenticationError.RefreshTokenError.RefreshTokenNotFound,
            AuthenticationError.RefreshTokenError.TokenRetrieval,
            AuthenticationError.RefreshTokenError.General ->
                UiText.StringResource(R.string.authentication_error_refresh_token_invalid)
        }
    }

    private suspend fun showSsoLoginUiError(error: Throwable) {
        // DomainError failures go through showLoginUiError, so SSO gets the same texts and
        // force-upgrade handling as password login.
        if (error is DomainError) {
            showLoginUiError(error)
            return
        }

        // A var because only the missing company id branch sets it. Every other non-domain failure
        // shows the general error with no highlighted field.
        var errorField = LoginFieldErrorType.None
        val errorText = if (error is SsoLoginError.MissingCompanyIdError) {
            errorField = LoginFieldErrorType.CompanyId
            UiText.StringResource(R.string.login_form_missing_company_id)
        } else {
            UiText.StringResource(R.string.general_error)
        }

        _uiState.update {
            it.copy(
                loginStatus = LoginStatusUiState.NotLoggingIn,
                bannerUiState = BannerUiState.Error(errorText),
                loginFieldErrorType = errorField
            )
        }
    }

    private suspend fun showLoginUiError(error: Throwable) {
        Logger.info("[LoginViewModel]::[showLoginUiError]::[$error]", LogCategory.Authentication)

        // Only the force-upgrade flag is set before returning, so loginStatus and the banner stay
        // as they were.
        if (error is ForceUpgradeDomainError) {
            forceUpgradeApi.setForceUpgradeNeeded()
            return
        }

        // Declared without a value. Each when branch assigns it, which the compiler checks before
        // it is used below.
        val errorField: LoginFieldErrorType
        val errorText = when {
            error is LoginWithPasswordError.MissingCompanyIdError -> {
                errorField = LoginFieldErrorType.CompanyId
                UiText.StringResource(R.string.login_form_missing_company_id)
            }

            error is LoginWithPasswordError.MissingUserNameError -> {
                errorField = LoginFieldErrorType.Username
                UiText.StringResource(R.string.login_form_missing_username)
            }

            error is LoginWithPasswordError.MissingPasswordError -> {
                errorField = LoginFieldErrorType.Password
                UiText.StringResource(R.string.login_form_missing_password)
            }

            // The text comes from the error's errorReason rather than from a fixed resource.
            error is InvalidDataError -> {
                errorField = LoginFieldErrorType.None
                error.errorReason.toLoginErrorUiText()
            }

            error is NoInternetConnectionError -> {
                errorField = LoginFieldErrorType.None
                UiText.StringResource(R.string.no_internet_connection)
            }

            else -> {
                errorField = LoginFieldErrorType.None
                UiText.StringResource(R.string.general_error)
            }
        }

        // Every non-force-upgrade error ends loading and replaces the banner. The field error is
        // replaced too, which clears an earlier highlight when the new error has no field.
        _uiState.update {
            it.copy(
                loginStatus = LoginStatusUiState.NotLoggingIn,
                bannerUiState = BannerUiState.Error(errorText),
                loginFieldErrorType = errorField
            )
        }
    }

    // onSsoLoginClick calls this after starting the trace and tracking analytics. Because it is
    // internal, other code in the module can call it without those steps.
    internal fun fetchClientIdForSsoLogin(companyId: String) {
        launch {
            _uiState.update {
                it.copy(
                    loginStatus = LoginStatusUiState.LoggingInWithSso,
                    bannerUiState = BannerUiState.None
                )
            }
            // On success the result value is used as the login URL. No session id is passed for
            // SSO, unlike the password flow.
            val result = ssoLoginUseCase(companyId)
            result.onSuccess {
                _uiState.update {
                    it.copy(
                        loginStatus = LoginStatusUiState.NotLoggingIn,
                        bannerUiState = BannerUiState.None
                    )
                }
                _uiEvent.send(
                    UiEvent.ShowLoginWebViewScreen(
                        loginUrl = it,
                        loginSessionId = null,
                        loginType = LoginType.Sso
                    )
                )
            }
            // Both handlers are attached, but only the one matching the result runs. Failures are
            // tracked before the error banner is set.
            result.onFailure { exception ->
                trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(exception))
                showSsoLoginUiError(exception)
            }
        }
    }

    // Only locked-out accounts, Error messages and AuthError with AuthenticationError.General open
    // a dialog. Refresh-token AuthErrors get a banner from getInitialBannerUiState instead.
    private fun getInitialDialogUiState(message: LoginMessage?): DialogUiState {
        return when (message) {
            is LoginMessage.AccountLockedOut -> DialogUiState.Error(
                UiText.StringResource(R.string.authentication_error_account_locked)
            )

            is LoginMessage.Error -> DialogUiState.Error(
                UiText.DynamicString(message.text)
            )

            is LoginMessage.AuthError -> {
                val error = message.error
                // toErrorMessage is reached here only for General, so it yields the general
                // authentication text.
                if (error is AuthenticationError.General) DialogUiState.Error(error.toErrorMessage())
                else DialogUiState.None
            }

            is LoginMessage.ResetLoginInfoSuccess -> DialogUiState.None
            is LoginMessage.AccountCreatedSuccess -> DialogUiState.None
            is LoginMessage.ResetPasswordSuccess -> DialogUiState.None
            null -> DialogUiState.None
        }
    }

    private fun getInitialBannerUiState(
        isOnboardingUser: Boolean,
        message: LoginMessage?
    ): BannerUiState {
        // Runs while the first state is built. An onboarding user gets the Onboarding banner
        // whatever the message, so a refresh-token message for such a user is neither shown nor
        // tracked.
        if (isOnboardingUser) return BannerUiState.Onboarding

        return when (message) {
            is LoginMessage.AccountLockedOut -> BannerUiState.None
            is LoginMessage.Error -> BannerUiState.None
            is LoginMessage.AuthError -> {
                val error = message.error
                // Tracking happens while the first state is built, so it fires once per view model
                // created with this message.
                if (error is RefreshTokenError) {
                    trackRefreshTokenErrorMessageAnalytics(error)
                    BannerUiState.Info(error.toErrorMessage())
                } else BannerUiState.None
            }

            is LoginMessage.ResetLoginInfoSuccess -> BannerUiState.Success(
                UiText.DynamicString(message.text)
            )

            is LoginMessage.AccountCreatedSuccess -> BannerUiState.Success(
                UiText.DynamicString(message.text)
            )

            is LoginMessage.ResetPasswordSuccess -> BannerUiState.None
            null -> BannerUiState.None
        }
    }

    // Password-change errors get their own analytics event, and every other refresh-token error
    // shares one. A null code is sent as empty text.
    private fun trackRefreshTokenErrorMessageAnalytics(error: RefreshTokenError) {
        trackAnalyticsActionUseCase(
            when (error) {
                is RefreshTokenError.RefreshTokenNotFoundPasswordChange -> LoginAnalyticsEvent.passwordChangeReauthenticationMessagePresentation(
                    error.code.orEmpty()
                )

                is RefreshTokenError.General,
                is RefreshTokenError.LoginAuthenticatorRefreshError,
                is RefreshTokenError.RefreshTokenIssueDateExpired,
                is RefreshTokenError.RefreshTokenNotFound,
                is RefreshTokenError.RefreshTokenRollingExchangeExpired,
                is RefreshTokenError.TokenRetrieval -> LoginAnalyticsEvent.refreshTokenErrorMessagePresentation(error.code.orEmpty())
            }
        )
    }

    // The user name and company id fall back first to the stored session and then to empty text in
    // init. The password falls back only to empty text.
    data class Parameters(
        val username: String? = null,
        val password: String? = null,
        val companyId: String? = null,
        val isOnboardingUser: Boolean = false,
        val message: LoginMessage? = null,
    )

    // One-off actions for the screen, delivered through uiEvent.
    interface UiEvent : PctyUiEvent {
        data object NavigateToHelpScreen : UiEvent

        data object NavigateToPhoneRegistrationScreen : UiEvent

        data object NavigateToResetLoginInfoScreen : UiEvent

        data class NavigateToSsoLoginScreen(
            val companyId: String,
        ) : UiEvent

        data object Restart : UiEvent

        /**
         * loginSessionId comes from the server response on the password path and is null on the
         * SSO path.
         */
        data class ShowLoginWebViewScreen(
            val loginUrl: String,
            val loginSessionId: String?,
            val loginType: LoginType,
        ) : UiEvent

        data class ShowSnackbar(
            val message: UiText,
        ) : UiEvent

        data object StartBiometricForSetup : UiEvent

        /**
         * Built only by createSuccessfulLoginEvent. refreshToken may be empty when no session or
         * token was found.
         */
        data class SuccessfullyLoggedIn(
            val canUseBiometrics: Boolean,
            val refreshToken: String,
            val isTermsOfUseAccepted: Boolean,
            val isBiometricNotSet: Boolean,
        ) : UiEvent
    }

    // The single screen state. Every change goes through copy inside _uiState.update.
    // currentUserName is the session user from screen start, and removeBiometricForOldUser
    // compares it with userName.
    data class UiState(
        val companyId: String = "",
        val userName: String = "",
        val password: String = "",
        val loginStatus: LoginStatusUiState = LoginStatusUiState.NotLoggingIn,
        val bannerUiState: BannerUiState = BannerUiState.None,
        val dialogUiState: DialogUiState = DialogUiState.None,
        val selectedEnvironment: String? = null,
        val isSelectedEnvironmentInfoVisible: Boolean = false,
        val forgotPasswordUrl: String = "",
        val isBiometricEnabled: Boolean = false,
        val currentUserName: String = "",
        val loginFieldErrorType: LoginFieldErrorType = LoginFieldErrorType.None,
        val testUsersAvailable: Boolean = false,
        val autofillCredentials: LoginCredentials? = null,
        val isSelectTestUsersVisible: Boolean = false,
        val isEnvironmentChangeVisible: Boolean = false,
    ) {

        /**
         * Error is used for failures, Info for refresh-token messages, Success for reset-info and
         * account-created messages, and Onboarding for onboarding users.
         */
        sealed interface BannerUiState {
            data class Error(val message: UiText) : BannerUiState
            data class Info(val message: UiText) : BannerUiState
            data class Success(val message: UiText) : BannerUiState
            data object None : BannerUiState
            data object Onboarding : BannerUiState
        }

        sealed interface DialogUiState {
            data class Error(val message: UiText) : DialogUiState
            data object None : DialogUiState
        }

        /**
         * None means no field is highlighted. Every field edit and every error without a field
         * resets it to None.
         */
        enum class LoginFieldErrorType {
            CompanyId,
            Username,
            Password,
            None,
        }

        /**
         * LoggingInWithPassword is also used while the biometric path refreshes the token online.
         */
        sealed interface LoginStatusUiState {
            data object LoggingInWithPassword : LoginStatusUiState
            data object LoggingInWithSso : LoginStatusUiState
            data object NotLoggingIn : LoginStatusUiState
        }
    }
}
