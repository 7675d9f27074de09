/*
 * Exposes the precomputed shift detail state and turns clicks on info items into one-off UI
 * events. Only a description item reacts: its note is sent through a channel that the screen
 * collects as a flow, and other items are ignored.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow

internal class ShiftDetailViewModel(
    stateHandler: ShiftDetailStateHandler,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    val uiState = stateHandler.uiState

    fun onInfoItemClick(infoItem: InfoItem) {
        // Break items have no click action here, so the else branch drops them.
        when (infoItem) {
            is InfoItem.Description -> launch {
                _uiEvent.send(UiEvent.OpenNote(note = infoItem.note))
            }

            else -> Unit
        }
    }

    interface UiEvent : PctyUiEvent {
        data class OpenNote(val note: String) : UiEvent
    }
}
