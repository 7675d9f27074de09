/*
 * Runs the start of the stepped-up authentication flow and exposes its outcome to the screen.
 * Creating the view model marks the security flow as started and immediately decides whether
 * verification is needed. A skip feature flag, or a repository answer of "not required", completes
 * the flow as verified. A "required" answer fetches contact methods, and any failure switches the
 * state to an error. The screen collects uiState and uiEvent, and both leaving by back and
 * destroying the screen record the flow as not completed.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.domain.SteppedUpAuthRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class SteppedUpAuthFlowViewModel(
    private val steppedUpAuthRepository: SteppedUpAuthRepository,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val securityRepository: SecurityRepository
) : ViewModel(), UserSessionViewModel {

    /**
     * Starts in Authentication while the checks run, then becomes AuthenticationError or
     * AuthenticationRequired; the verified path never changes it.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Authentication)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Has no replay, so NavigateUp emitted while nothing collects is lost; with collectors, emit
     * suspends until they have received it.
     */
    private val _uiEvent: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()

    init {
        // Runs before the check, because the check may mark the flow completed straight away.
        securityRepository.markSecurityFlowStarted()
        checkIfSuaIsRequired()
    }

    fun onBackButtonClick() {
        launch {
            _uiEvent.emit(UiEvent.NavigateUp)
            // Runs only after the NavigateUp emission returns.
            securityRepository.setSecurityFlowCompleted(false)
        }
    }

    fun onScreenDestroyed() {
        launch {
            securityRepository.setSecurityFlowCompleted(false)
        }
    }

    private fun checkIfSuaIsRequired() {
        // The flag is read synchronously, and when it is set the repository is never asked.
        if (isFeatureFlagEnabledUseCase(FeatureFlag.SkipSteppedUpAuthentication)) {
            launch { onUserVerified() }
            return
        }

        launch {
            steppedUpAuthRepository
                .checkSteppedUpAuthRequiredStatus()
                .onFailure {
                    _uiState.value = UiState.AuthenticationError
                }
                .onSuccess { suaIsRequired ->
                    if (suaIsRequired) {
                        fetchContactMethods()
                    } else {
                        onUserVerified()
                    }
                }
        }
    }

    private suspend fun onUserVerified() {
        securityRepository.setSecurityFlowCompleted(true)
    }

    private fun fetchContactMethods() {
        launch {
            steppedUpAuthRepository.fetchContactMethods()
                .onSuccess { contactMethods ->
                    _uiState.value = UiState.AuthenticationRequired(
                        hasAnyContacts = contactMethods.isNotEmpty()
                    )
                }.onFailure {
                    _uiState.value = UiState.AuthenticationError
                }
        }
    }

    sealed interface UiState {
        data object Authentication : UiState
        data object AuthenticationError : UiState
        /**
         * hasAnyContacts is false when the fetched list is empty, for example a list of zero items
         * gives false.
         */
        @JvmInline value class AuthenticationRequired(val hasAnyContacts: Boolean) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }
}
