/*
 * Exposes the landing screen's state from LandingStateHandler and turns user clicks into UiEvent
 * values for the screen to act on. Each click handler sends its event into _uiEvent through the
 * shared launch helper, and the screen reads them from uiEvent.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow

class LandingViewModel(
    landingStateHandler: LandingStateHandler,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read-only view of the handler's state, so the screen cannot change it.
     */
    val uiState = landingStateHandler.uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onCalculationInfoClick() {
        launch {
            _uiEvent.send(UiEvent.ShowCalculationInfo)
        }
    }

    fun onAccessWagesButtonClick() {
        launch {
            _uiEvent.send(UiEvent.ShowTransactionAmount)
        }
    }

    fun onPaymentHistoryClick() {
        launch {
            _uiEvent.send(UiEvent.ShowPaymentHistory)
        }
    }

    fun onContactSupportClick() {
        val state = uiState.value
        // The safe cast gives null for any state other than Loaded, so a click before loading
        // finishes sends nothing.
        val phone = (state as? LandingStateHandler.UiState.Loaded)?.supportPhone
        if (phone != null) {
            launch {
                _uiEvent.send(UiEvent.ContactSupport(phone))
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object ShowCalculationInfo : UiEvent
        data object ShowTransactionAmount : UiEvent
        data object ShowPaymentHistory : UiEvent
        /**
         * Carries the phone read at click time.
         */
        data class ContactSupport(val phone: String) : UiEvent
    }
}
