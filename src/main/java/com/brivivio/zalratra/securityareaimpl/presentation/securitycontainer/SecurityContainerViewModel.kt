/*
 * Decides, once the security screen is entered, whether its route needs a security step, and
 * exposes the result to the UI. An override from the parameters wins; otherwise the use case
 * classifies the route. NotRequired marks the flow completed in the repository, while a Required
 * type becomes UiState.SecurityAreaRequested. A true completion reported to the init callback
 * emits RedirectToDestination, and the back button emits Close and reports the flow as not
 * completed.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.securitycontainer

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.SecurityAreaTypeOverride
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.securityarea.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityarea.presentation.SecurityComponent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SecurityContainerViewModel(
    parameters: SecurityContainerViewModelParameters,
    private val getSecurityAreaNeededUseCase: GetSecurityAreaNeededUseCase,
    override val securityRepository: SecurityRepository
) : ViewModelWithParameters<SecurityContainerViewModelParameters>(),
    UserSessionViewModel,
    SecurityComponent {

    private val route = parameters.route
    private val securityAreaTypeOverride = parameters.securityAreaTypeOverride

    /**
     * A shared flow with no replay, so an event emitted while nothing collects is not delivered to
     * later collectors.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()

    /** Deliver events to be consumed by the UI */
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.Initial)

    /** Deliver states to be consumed by the UI */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        securityRepository.markSecurityFlowStarted()
        // Only a true completion redirects; a false one, as set by the back button, emits nothing
        // here because Close is sent directly.
        doOnSecurityFlowComplete { isCompleted ->
            if (isCompleted) {
                _uiEvent.emit(UiEvent.RedirectToDestination)
            }
        }
    }

    fun onSecurityScreenEnter() {
        launch {
            // An override skips the use case; for example HighSecure maps straight to
            // Required.HighSecure whatever the route is.
            val securityAreaType = when (securityAreaTypeOverride) {
                is SecurityAreaTypeOverride.HighSecure -> SecurityAreaType.Required.HighSecure
                is SecurityAreaTypeOverride.SteppedUpAuthentication -> SecurityAreaType.Required.SteppedUpAuthentication
                null -> getSecurityAreaNeededUseCase(route)
            }

            when (securityAreaType) {
                is SecurityAreaType.NotRequired -> {
                    // Nothing is requested from the UI; the state stays Initial and only the
                    // repository learns that the flow completed.
                    securityRepository.setSecurityFlowCompleted(true)
                }

                is SecurityAreaType.Required -> {
                    _uiState.update { UiState.SecurityAreaRequested(securityAreaType) }
                }
            }
        }
    }

    fun onBackButtonClicked() {
        launch {
            // Close is emitted before the flow is marked not completed.
            _uiEvent.emit(UiEvent.Close)
            securityRepository.setSecurityFlowCompleted(false)
        }
    }

    sealed interface UiState {
        data object Initial : UiState

        /**
         * Wraps the one required type, so the state tells the UI which security step to show.
         */
        @JvmInline
        value class SecurityAreaRequested(val securityAreaType: SecurityAreaType.Required) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent

        data object RedirectToDestination : UiEvent
    }
}
