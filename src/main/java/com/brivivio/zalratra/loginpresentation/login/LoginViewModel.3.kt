package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.IsStayLoggedInEnabledUseCase
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class LoginViewModel(
    initialParams: Parameters,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    getBiometricPasswordCredentialsUseCase: GetBiometricPasswordCredentialsUseCase,
    isAutoPromptForBiometricOnSession: IsAutoPromptForBiometricOnSessionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    isLiveUpdatesEnabledUseCase: IsLiveUpdatesEnabledUseCase,
    private val isStayLoggedInEnabledUseCase: IsStayLoggedInEnabledUseCase,
    private val getBiometricStateUseCase: GetBiometricStateUseCase,
    private val currentTimeProvider: TimeProvider,
) : ViewModelWithParameters<LoginViewModel.Parameters>(), GlobalViewModel {

    /**
     * Zero until onExit runs. onReenter measures the time away from this value.
     */
    private var passwordCachedTimestamp: Long = 0

    /**
     * The live updates check runs only when justLoggedOut is true. A missing companyAndEmployee
     * leaves every credential field empty.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            showBetaEventBanner = initialParams.justLoggedOut &&
                    isLiveUpdatesEnabledUseCase(),
            updateCredentials = LoginCredentials(
                companyCode = initialParams.companyAndEmployee?.companyCode ?: "",
                employeeId = initialParams.companyAndEmployee?.employeeId ?: "",
                username = initialParams.companyAndEmployee?.username ?: "",
                password = initialParams.companyAndEmployee?.password?.value ?: "",
            )
        )
    )
    val uiState: StateFlow<UiState> = _uiState

    /**
     * channelFlow is cold, so this block runs again for every collector and may send
     * LaunchBiometrics more than once.
     */
    val uiEvent: Flow<UiEvent> =
        channelFlow {
            // Only an explicit false allows the automatic prompt.
            if (initialParams.manuallyLoggedOut == false) {
                // When not manually logged out and no credentials are passed in,
                // prompt for biometric login automatically.
                if (initialParams.companyAndEmployee == null &&
                    isAutoPromptForBiometricOnSession() &&
                    getBiometricPasswordCredentialsUseCase(BiometricPromptData()).isSuccess
                ) {
                    send(UiEvent.LaunchBiometrics)
                }
            }
        }

    fun onReenter() {
        // Elapsed time is compared in milliseconds, so now() is read as milliseconds. With a
        // threshold of 300,000, exit at 1,000,000 and re-enter at 1,200,000 keeps the password.
        // Re-enter at 1,400,000 clears it. Exactly 5 minutes still keeps it, since the check is
        // strictly greater.
        if (currentTimeProvider.now() - passwordCachedTimestamp
            > passwordCacheExpirationThreshold.inWholeMilliseconds
        ) {
            // Only the password is cleared. The username and updateCredentials keep their values.
            _uiState.update { it.copy(password = "") }
        }
    }

    fun onExit() {
        passwordCachedTimestamp = currentTimeProvider.now()
    }

    fun updateCredentials(credentials: LoginCredentials) {
        _uiState.update {
            it.copy(
                username = credentials.username,
                password = credentials.password,
                updateCredentials = credentials,
            )
        }
    }

    // Logs session details when the login screen is shown although a session exists,
    // once right away and once after a short delay.
    private fun logPossibleIncorrectLoginShown() {
        suspend fun logPossibleIncorrectLoginShown(userSession: UserSession?, label: String) {
            if (userSession?.isUserLoggedIn() != true) {
                return // only logging when user is logged in
            }
            val isStayLoggedInEnabledUseCase =
                isStayLoggedInEnabledUseCase()

            val getBiometricStateUseCase =
                getBiometricStateUseCase().first().toString()
            Logger.log(
                tag = "LoginViewModel#logLoginPresentationDetails()",
                level = LogLevel.Info,
                category = LogCategory.General,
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

        launch {
            logPossibleIncorrectLoginShown(getUserSessionUseCase(), "initial")
            // Each pass fetches the session again, so a session that appears within these 3
            // seconds is logged only as "delayed".
            delay(3000)
            logPossibleIncorrectLoginShown(getUserSessionUseCase(), "delayed")
        }
    }

    /**
     * Visible only when no test users are offered and the selected environment is not production.
     */
    private fun isSelectedEnvironmentInfoVisible(testUsersAvailable: Boolean): Boolean =
        !testUsersAvailable && getSelectedApiEnvironmentUseCase.getSelectedEnvironment() != ApiEnvironment.ProdApiEnvironment

    companion object {
        private val passwordCacheExpirationThreshold: Duration = 5.minutes
    }
}
