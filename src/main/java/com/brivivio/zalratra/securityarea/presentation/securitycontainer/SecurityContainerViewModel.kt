/*
 * Decides, for a given route, whether a security area has to be shown before moving on. On entry,
 * the screen calls onSecurityScreenEnter, which asks the use case. If no security is required, a
 * redirect event is emitted at once. Otherwise the required area type is published in uiState. A
 * redirect is also emitted when the security flow completes, through the doOnSecurityFlowComplete
 * hook registered in init.
 */
package com.brivivio.zalratra.securityarea.presentation.securitycontainer

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.securityarea.api.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.api.domain.SecurityAreaType
import com.brivivio.zalratra.securityarea.api.domain.SecurityRepository
import com.brivivio.zalratra.securityarea.api.presentation.SecurityComponent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SecurityContainerViewModel(
    private val route: String,
    private val getSecurityAreaNeededUseCase: GetSecurityAreaNeededUseCase,
    override val securityRepository: SecurityRepository,
) : ViewModelWithParameters<String>(), UserSessionViewModel, SecurityComponent {

    override val securityFlowCompletedEvent: SharedFlow<Unit> = this.securityRepository.securityFlowCompletedEvent

    /**
     * With no replay and no buffer, emit is dropped while nothing collects and suspends until
     * active collectors receive the event, so the screen must be collecting before a redirect can
     * reach it.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()
    interface UiEvent : PctyUiEvent {
        data object RedirectToDestination : UiEvent
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Initial)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    sealed interface UiState {
        data object Initial : UiState
        @JvmInline value class SecurityAreaRequested(val securityAreaType: SecurityAreaType.Required) : UiState
    }

    init {
        (this as ViewModel).doOnSecurityFlowComplete {
            _uiEvent.emit(UiEvent.RedirectToDestination)
        }
    }

    fun onSecurityScreenEnter() {
        launch {
            val securityAreaNeeded = getSecurityAreaNeededUseCase(route)

            when (securityAreaNeeded) {
                is SecurityAreaType.NotRequired -> _uiEvent.emit(UiEvent.RedirectToDestination)
                is SecurityAreaType.Required -> _uiState.update {
                    UiState.SecurityAreaRequested(securityAreaNeeded)
                }
            }
        }
    }
}
