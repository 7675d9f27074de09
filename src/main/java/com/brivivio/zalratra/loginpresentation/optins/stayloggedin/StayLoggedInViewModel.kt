/*
 * Records the user's answer to the stay-logged-in prompt and publishes one UI state for the screen
 * to read. Either button stores the choice, clears the stored "prompt required" flag, then
 * rebuilds the whole state from the session, terms acknowledgement and biometric state.
 * enableStayLoggedIn acts as a one-shot event: the screen calls onEventConsumed after handling it,
 * so it reads null again.
 */
package com.brivivio.zalratra.loginpresentation.optins.stayloggedin

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.coredomain.model.BiometricState
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsTermsAndConditionsAcknowledgedUseCase
import com.brivivio.zalratra.coredomain.usecases.SetStayLoggedInEnabledUseCase
import com.brivivio.zalratra.logindomain.usecases.IsStayLoggedInSettingsRequiredUseCase
import com.brivivio.zalratra.logindomain.usecases.SetStayLoggedInSettingsIsRequiredUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class StayLoggedInViewModel(
    private val setStayLoggedInEnabledUseCase: SetStayLoggedInEnabledUseCase,
    private val setStayLoggedInSettingsIsRequiredUseCase: SetStayLoggedInSettingsIsRequiredUseCase,
    private val isStayLoggedInSettingsRequiredUseCase: IsStayLoggedInSettingsRequiredUseCase,
    private val isTermsAndConditionsAcknowledgedUseCase: IsTermsAndConditionsAcknowledgedUseCase,
    private val getBiometricStateUseCase: GetBiometricStateUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase
) : ViewModel(), UserSessionViewModel {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun onNegativeButtonClick() {
        launch {
            setStayLoggedInEnabledUseCase(false)
            setStayLoggedInSettingsIsRequiredUseCase(false)
            // The state is rebuilt only after both settings writes have run inside the same launch
            // block.
            _uiState.value = createUiState(enableStayLoggedIn = false)
        }
    }

    fun onPositiveButtonClick() {
        launch {
            setStayLoggedInEnabledUseCase(true)
            setStayLoggedInSettingsIsRequiredUseCase(false)
            _uiState.value = createUiState(enableStayLoggedIn = true)
        }
    }

    fun onEventConsumed() {
        // update keeps every other field and only clears the event, so an observer that collects
        // again does not act on the same choice twice.
        _uiState.update { it.copy(enableStayLoggedIn = null) }
    }

    private suspend fun createUiState(enableStayLoggedIn: Boolean): UiState {
        // With no session, or no refresh token in it, this falls back to an empty string, matching
        // the UiState default.
        val refreshToken = getUserSessionUseCase()?.refreshToken.orEmpty()
        // first() takes just the current value, suspending until the flow emits once, rather than
        // keeping a collection open.
        val isTermsOfUseAccepted = isTermsAndConditionsAcknowledgedUseCase().first()
        val biometricState = getBiometricStateUseCase().first()
        val isStayLoggedInSettingsRequired = isStayLoggedInSettingsRequiredUseCase()

        return UiState(
            enableStayLoggedIn = enableStayLoggedIn,
            refreshToken = refreshToken,
            isTermsOfUseAccepted = isTermsOfUseAccepted,
            biometricState = biometricState,
            isStayLoggedInSettingsRequired = isStayLoggedInSettingsRequired
        )
    }

    /**
     * Defaults describe the state before any button press: no pending event, empty token, terms
     * not accepted, biometric NotSet.
     */
    data class UiState(
        val enableStayLoggedIn: Boolean? = null,
        val refreshToken: String = "",
        val isTermsOfUseAccepted: Boolean = false,
        val biometricState: BiometricState = BiometricState.NotSet,
        val isStayLoggedInSettingsRequired: Boolean = false
    )
}
