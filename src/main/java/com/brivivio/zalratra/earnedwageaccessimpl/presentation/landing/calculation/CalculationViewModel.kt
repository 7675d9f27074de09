/*
 * Exposes the calculation breakdown from CalculationStateHandler unchanged. It also turns a close
 * button tap into a one-off CloseCalculationInfo event, which the screen collects from uiEvent.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.calculation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow

internal class CalculationViewModel(
    calculationStateHandler: CalculationStateHandler,
) : ViewModel(),
    UserSessionViewModel {

    /**
     * This is a plain value read once at construction, not a stream, so it does not change
     * afterwards.
     */
    val uiState = calculationStateHandler.uiState

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onCloseButtonClick() {
        launch {
            _uiEvent.send(UiEvent.CloseCalculationInfo)
        }
    }

    /**
     * A sealed type lets the screen handle events exhaustively; closing is the only event.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object CloseCalculationInfo : UiEvent
    }
}
