/*
 * Turns a close-button tap into a one-off NavigateUp event and exposes it to collectors as the
 * uiEvent flow; the view model keeps no other state.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.note

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow

class NoteDetailViewModel : ViewModel(), UserSessionViewModel {

    sealed interface UiEvent : PctyUiEvent {
        /**
         * NavigateUp carries no data, so a single object stands for every occurrence.
         */
        data object NavigateUp : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }
}
