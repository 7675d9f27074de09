/*
 * Exposes the time-off detail screen's state and its one-shot navigation events. The state is read
 * once from TimeOffStateHandler when the view model is built and is never replaced. A
 * manage-time-off button click sends a navigation event into a channel, which the screen collects
 * through the uiEvent flow.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow

class TimeOffDetailViewModel(
    timeOffStateHandler: TimeOffStateHandler,
) : ViewModel(), UserSessionViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    val uiState: TimeOffStateHandler.UiState = timeOffStateHandler.uiState

    fun onManageTimeOffButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateToTimeOffManagement)
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToTimeOffManagement : UiEvent
    }
}
