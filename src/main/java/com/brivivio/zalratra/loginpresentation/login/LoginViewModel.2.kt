package com.brivivio.zalratra.loginpresentation.login

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackSuccessLoginAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.api.ApiEnvironment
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
import com.brivivio.zalratra.coredomain.usecases.isEnabled
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.loginpresentation.R
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.logindomain.usecases.ChangeApiEnvironmentFromCompanyCodeUseCase
import com.brivivio.zalratra.qa.domain.TestUsersAvailableUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.AreTermsAndConditionsAcknowledgedUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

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
) : ViewModelWithParameters<Parameters>(), GlobalViewModel {

    // The password and the initial dialog and banner come only from the parameters. User name,
    // company and environment fields stay at their defaults until the first launched block fills
    // them in.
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
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            val session = getUserSessionUseCase()
            // A stored session that is already logged in skips the form entirely: the success
            // event is sent and the return leaves the state unpopulated and the reset-password
            // snackbar unshown.
            if (session != null && session.isUserLoggedIn()) {
                _uiEvent.send(createSuccessfulLoginEvent(session.refreshToken))
                return@launch
            }
            // MutableStateFlow.update may re-run this lambda if another update lands first, such
            // as the biometric or environment collectors below, so every call inside it must be
            // safe to repeat.
            _uiState.update { uiState ->
                val testUsersAvailable = testUsersAvailableUseCase.isAvailable()
                val selectedEnvironmentName = getSelectedApiEnvironmentUseCase.getSelectedEnvironmentName()
                val isSelectedEnvironmentInfoVisible = isSelectedEnvironmentInfoVisible(testUsersAvailable)
                val forgotPasswordUrl = getSelectedApiEnvironmentUseCase.getForgotPasswordUrl()

                // Values passed in as parameters win over the stored session. When neither has a
                // value, the field is an empty string rather than null.
                val username = parameters.username ?: session?.userName.orEmpty()
                val companyId = parameters.companyId ?: session?.companyCode.orEmpty()
                uiState.copy(
                    userName = username,
                    companyId = companyId,
                    selectedEnvironmentName = selectedEnvironmentName,
                    isSelectedEnvironmentInfoVisible = isSelectedEnvironmentInfoVisible,
                    forgotPasswordUrl = forgotPasswordUrl,
                    isBiometricEnabled = getBiometricStateUseCase().first().isEnabled(),
                    sessionUserName = session?.userName.orEmpty(),
                    isTestUsersAvailable = testUsersAvailable,
                )
            }
            // The snackbar is sent only after the form state is filled in, and never on the
            // auto-login path above.
            if (parameters.message is LoginMessage.ResetPasswordSuccess) {
                _uiEvent.send(UiEvent.ShowSnackbar(UiText.StringResource(R.string.login_password_updated_success)))
            }
        }

        // Only the environment name and the forgot-password URL are recomputed here.
        // isSelectedEnvironmentInfoVisible keeps the value set at start.
        launch {
            // Refresh the environment-dependent state whenever the API environment changes
            changeApiEnvironmentUseCase.onChangeApiEnvironmentEvent.collect { _: ApiEnvironment ->
                _uiState.update { uiState ->
                    uiState.copy(
                        selectedEnvironmentName = getSelectedApiEnvironmentUseCase.getSelectedEnvironmentName(),
                        forgotPasswordUrl = getSelectedApiEnvironmentUseCase.getForgotPasswordUrl(),
                    )
                }
            }
        }
        // This writes the same field as the one-shot read above, so whichever update runs last
        // decides the value.
        getBiometricStateUseCase().onEach { isBiometricEnabled ->
            _uiState.update { it.copy(isBiometricEnabled = isBiometricEnabled.isEnabled()) }
        }.launchIn(viewModelScope)

        // Both presentation events are tracked on every construction, whatever the session check
        // above decides, since they sit outside the launched blocks.
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.screenPresentation)
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.screenPresentationV2)

        logPossibleIncorrectLoginShown()
    }
}
