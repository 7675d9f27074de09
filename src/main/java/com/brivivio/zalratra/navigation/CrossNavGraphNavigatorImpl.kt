/*
 * Picks which top-level navigation graph the app shows by combining authentication status, the
 * force-upgrade flag, biometric state, terms acknowledgement and incoming login parameters into
 * one state, then publishes the matching destination. The combined pipeline is started in init and
 * runs in the injected scope. The two navigate methods emit straight into the same destination
 * flow, outside that pipeline. A mutable flag, shared between the login-params mapping and the
 * combine lambda, keeps a login-with-params destination only until any other state is chosen.
 */
package com.brivivio.zalratra.navigation

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
import com.brivivio.zalratra.authenticationapi.domain.usecase.GetLoginParamsUseCase
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredomain.model.BiometricState
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphDestination
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphNavigator
import com.brivivio.zalratra.forceupgradepresentation.domain.ShouldShowForceUpgradeUseCase
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.AreTermsAndConditionsAcknowledgedUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * The use cases and repository are read only in init to build the pipeline; only the scope is kept
 * as a field.
 */
class CrossNavGraphNavigatorImpl(
    userSessionRepository: UserSessionRepository,
    getBiometricStateUseCase: GetBiometricStateUseCase,
    shouldShowForceUpgradeUseCase: ShouldShowForceUpgradeUseCase,
    getLoginParamsUseCase: GetLoginParamsUseCase,
    areTermsAndConditionsAcknowledgedUseCase: AreTermsAndConditionsAcknowledgedUseCase,
    private val coroutineScope: CoroutineScope
) : CrossNavGraphNavigator {
    /**
     * replay = 1 lets a collector that subscribes later still get the latest destination.
     */
    private val _destination = MutableSharedFlow<CrossNavGraphDestination>(replay = 1)

    // Set when login params arrive, cleared once any other state is reached
    private var hasNotConsumedLoginWithParams = false

    /**
     * combine waits until every source has emitted once, so onStart emits null to let the other
     * sources decide without waiting for login params.
     */
    private val loginWithParamsEvent =
        getLoginParamsUseCase().map {
            // A null value skips apply and leaves the flag as it is; each non-null value marks the
            // params as pending.
            it?.apply { hasNotConsumedLoginWithParams = true }
        }.onStart { emit(null) }

    override val destination: Flow<CrossNavGraphDestination> = _destination

    init {
        val userAuthenticationStatus = userSessionRepository.userAuthenticationStatus
        // Initializing statuses are dropped, so no destination is chosen before auth is known.
        // debounce(300L) forwards a state only after 300 ms without a newer one, so bursts of
        // changes lead to one navigation.
        combine(
            userAuthenticationStatus.filterNot { it is UserAuthenticationStatus.Initializing },
            shouldShowForceUpgradeUseCase(),
            getBiometricStateUseCase(),
            areTermsAndConditionsAcknowledgedUseCase(),
            loginWithParamsEvent
        ) { authStatus, shouldShowForceUpgrade, biometricState, termsAndConditionsAcknowledged, loginWithParamsEvent ->
            if (shouldShowForceUpgrade) return@combine CrossNavGraphState.ForceUpgrade
            // For example, a session that is not LoggedOut but has biometric NotSet still goes to
            // login.
            val shouldShowLoginFlow = authStatus is UserAuthenticationStatus.LoggedOut
                    || biometricState == BiometricState.NotSet
            return@combine when {
                // Terms acknowledgement is only checked for users who skip the login flow.
                !shouldShowLoginFlow && !termsAndConditionsAcknowledged -> CrossNavGraphState.TermsOfUse
                !shouldShowLoginFlow -> CrossNavGraphState.MainApp
                // combine keeps the last params value, so without the flag a later change in
                // another source would route back to login with old params.
                hasNotConsumedLoginWithParams && loginWithParamsEvent != null -> CrossNavGraphState.LoginWithParams(
                    userName = loginWithParamsEvent.userName,
                    companyId = loginWithParamsEvent.companyId,
                    isOnboardingUser = loginWithParamsEvent.isOnboardingUser,
                )

                (authStatus as? UserAuthenticationStatus.LoggedOut)?.message != null -> CrossNavGraphState.Login(
                    message = authStatus.message
                )

                else -> CrossNavGraphState.Login()
            }.also {
                // Clearing here makes the stored params count as used once any other state wins.
                if (it !is CrossNavGraphState.LoginWithParams) {
                    hasNotConsumedLoginWithParams = false
                }
            }
        }.debounce(300L)
            .onEach { crossNavGraphState ->
                _destination.emit(
                    when (crossNavGraphState) {
                        CrossNavGraphState.MainApp -> CrossNavGraphDestination.MainApp
                        is CrossNavGraphState.Login -> CrossNavGraphDestination.LoginRoot(crossNavGraphState.message)
                        CrossNavGraphState.TermsOfUse -> CrossNavGraphDestination.TermsOfUse
                        CrossNavGraphState.ForceUpgrade -> CrossNavGraphDestination.ForceUpgrade
                        is CrossNavGraphState.LoginWithParams -> CrossNavGraphDestination.LoginWithParams(
                            userName = crossNavGraphState.userName,
                            companyId = crossNavGraphState.companyId,
                            isOnboardingUser = crossNavGraphState.isOnboardingUser,
                        )
                    }
                )
            }
            .launchIn(coroutineScope)
    }

    /**
     * A later state from the combined pipeline replaces this destination.
     */
    override fun navigateToLogin(initialMessage: LoginMessage?) {
        coroutineScope.launch {
            _destination.emit(CrossNavGraphDestination.LoginRoot(initialMessage))
        }
    }

    /**
     * No combined state maps to LoginWebView, so this method is the only way to reach it.
     */
    override fun navigateToLoginWebView(url: String, loginId: String?, loginType: LoginType) {
        coroutineScope.launch {
            _destination.emit(CrossNavGraphDestination.LoginWebView(url, loginId, loginType))
        }
    }
}
