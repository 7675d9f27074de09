/*
 * Decides what follows the terms screen: on continue it reads the stored session and logs out when
 * the session or its refresh token is missing. Otherwise it gathers the biometric state and device
 * availability and sends a single NavigateToNext event with both flags and the token. Going back
 * only logs out. The screen must collect uiEvent to see these events.
 */
package com.brivivio.zalratra.loginpresentation.termsandconditions

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class LoginTermsAndConditionsViewModel(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getBiometricStateUseCase: GetBiometricStateUseCase,
    private val biometricAvailabilityProvider: BiometricAvailabilityProvider,
    private val logoutUserUseCase: LogoutUserUseCase,
) : ViewModel(), GlobalViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * Events are read from the channel as a flow, so they are received only while something
     * collects it.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onNavigateToNext() {
        launch {
            val session = getUserSessionUseCase()
            val refreshToken = session?.refreshToken

            // Without a session refresh token the user cannot continue, so log out
            if (session == null || refreshToken == null) {
                logoutUserUseCase()
                return@launch
            }

            // first() takes the first state the flow emits, suspending until one arrives, rather
            // than following later changes.
            val isBiometricsNotSet = getBiometricStateUseCase().first().isNotSet()
            val canUseBiometrics = biometricAvailabilityProvider.isAvailable()

            _uiEvent.send(
                UiEvent.NavigateToNext(
                    canUseBiometrics = canUseBiometrics,
                    isBiometricsNotSet = isBiometricsNotSet,
                    refreshToken = refreshToken,
                ),
            )
        }
    }

    /**
     * Sends no event; any navigation after logout must come from outside this class.
     */
    fun onNavigateBack() {
        launch {
            logoutUserUseCase()
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToNext(
            val canUseBiometrics: Boolean,
            val isBiometricsNotSet: Boolean,
            val refreshToken: String,
        ) : UiEvent
    }
}
