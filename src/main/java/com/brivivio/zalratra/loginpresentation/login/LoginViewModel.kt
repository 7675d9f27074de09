package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackSuccessLoginAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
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
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.logindomain.usecases.ChangeApiEnvironmentFromCompanyCodeUseCase
import com.brivivio.zalratra.qa.domain.TestUsersAvailableUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.AreTermsAndConditionsAcknowledgedUseCase
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Drives the login screen: password and SSO login, biometric setup, API environment changes and
 * post-login checks. Its starting values come from initialParams, which are passed to
 * ViewModelWithParameters.
 */
class LoginViewModel(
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
    initialParams: LoginViewModel.Parameters
) : ViewModelWithParameters<LoginViewModel.Parameters>(initialParams), GlobalViewModel {

    // The threshold is a Duration, while the timestamp is a raw Long. A comparison must put both
    // in one unit; in milliseconds, 15 minutes is 900,000.
    private companion object {
        // How long a cached password stays usable.
        private val passwordCacheExpirationThreshold: Duration = 15.toDuration(DurationUnit.MINUTES)
    }

    // Starts at 0L, before any password has been cached. It is measured against
    // passwordCacheExpirationThreshold.
    private var passwordCachedTimestamp: Long = 0L

    // The only writable copy of the screen state. It starts from a default UiState, so readers
    // never see an empty value.
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    // A read-only view of _uiState. It is private, so the state is read only inside this class.
    private val uiState: StateFlow<UiState> = _uiState

    // One-off events are kept apart from UiState, so they never become part of the state snapshot.
    private val _uiEvent = UiEventChannel<UiEvent>()
    // Events are exposed through a flow tied to the view model's scope.
    val uiEvent: Flow<UiEvent> = _uiEvent.viewModelScopedFlow()

}
