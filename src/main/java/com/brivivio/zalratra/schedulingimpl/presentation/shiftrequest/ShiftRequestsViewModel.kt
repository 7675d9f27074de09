/*
 * Exposes the shift-request screen state from ShiftRequestsStateHandler as a StateFlow and
 * forwards user actions: type clicks go to the state handler, and entering the screen starts a
 * load through ShiftRequestLoadHandler in a coroutine.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlinx.coroutines.flow.StateFlow

class ShiftRequestsViewModel(
    private val shiftRequestsStateHandler: ShiftRequestsStateHandler,
    private val shiftRequestLoadHandler: ShiftRequestLoadHandler,
) : ViewModel(), UserSessionViewModel {
    val uiState: StateFlow<ShiftRequestsStateHandler.UiState> = stateInWhileSubscribed(
        shiftRequestsStateHandler.uiStateFlow,
        shiftRequestsStateHandler.initialUiState
    )

    fun onTypeClick(type: ShiftRequestsStateHandler.UiState.TypUiState) {
        shiftRequestsStateHandler.setType(type)
    }

    fun onEnter() {
        launch {
            // The load handler gets true each time the screen is entered.
            shiftRequestLoadHandler.load(true)
        }
    }
}
