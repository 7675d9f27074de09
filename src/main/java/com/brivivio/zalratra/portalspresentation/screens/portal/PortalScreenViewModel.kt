/*
 * Tracks whether a portal screen needs a security step before use. On creation it asks the use
 * case which security area the portal path needs, and sets state to SecurityRequired only when
 * inner security is on and the result is Required; otherwise it sets SecurityNotRequired. State
 * stays Idle until that lookup finishes. A sign-in click passes the required area on as a one-shot
 * event, and a completed security flow switches state to not required and emits a completion
 * event.
 */
package com.brivivio.zalratra.portalspresentation.screens.portal

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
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
import kotlin.jvm.JvmInline

class PortalScreenViewModel(
    private val portalInnerSecurity: PortalInnerSecurity,
    private val getSecurityAreaNeededUseCase: GetSecurityAreaNeededUseCase,
    override val securityRepository: SecurityRepository
) : ViewModelWithParameters<PortalInnerSecurity>(),
    UserSessionViewModel,
    SecurityComponent {

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is not kept for
     * later collectors.
     */
    private val _uiEvent: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()

    init {
        fetchSecurityStatus()

        // Only a true result changes anything; false leaves the current state and emits nothing.
        doOnSecurityFlowComplete { securityFlowCompleted ->
            if (securityFlowCompleted) {
                _uiState.update { UiState.SecurityNotRequired }
                _uiEvent.emit(UiEvent.OnSecureFlowCompleted)
            }
        }
    }

    fun onSignInClick() {
        launch {
            // Clicks are ignored unless state is SecurityRequired, for example while still Idle
            // before the lookup completes or after the flow has completed.
            val requiredSecurityArea = (_uiState.value as? UiState.SecurityRequired)
                ?.requiredSecurityAreaType
                ?: return@launch

            _uiEvent.emit(UiEvent.OnSignInClick(requiredSecurityArea))
        }
    }

    private fun fetchSecurityStatus() {
        launch {
            val requiredSecurityAreaType = getSecurityAreaNeededUseCase(portalInnerSecurity.portalPath.path)
            val newUiState =
                if (portalInnerSecurity.useInnerSecurity && requiredSecurityAreaType is SecurityAreaType.Required) {
                    UiState.SecurityRequired(requiredSecurityAreaType)
                } else {
                    UiState.SecurityNotRequired
                }

            _uiState.emit(newUiState)
        }
    }

    sealed interface UiState {
        data object Idle : UiState

        @JvmInline
        value class SecurityRequired(val requiredSecurityAreaType: SecurityAreaType.Required) : UiState

        data object SecurityNotRequired : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object OnSecureFlowCompleted : UiEvent

        @JvmInline
        value class OnSignInClick(val requiredSecurityAreaType: SecurityAreaType.Required) : UiEvent
    }
}
