/*
 * Runs the event detail screen: when created, it fetches the event by id and passes the result to
 * a state handler, whose flow is exposed as uiState. User taps become one-shot UiEvents, sent
 * through a channel, that ask the screen to navigate up or to open a note, a link or the RSVP
 * sheet. An RSVP choice is mapped to an attendee response and sent as an update. If the update
 * fails, the choice is kept so the RSVP error's try-again button can send it again.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.calendar.domain.model.EventDetail
import com.brivivio.zalratra.calendar.domain.usecase.FetchEventDetailUseCase
import com.brivivio.zalratra.calendar.domain.usecase.UpdateUserAttendanceUseCase
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.rsvp.RsvpAction
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class EventDetailViewModel(
    private val eventId: String,
    private val stateHandler: EventDetailStateHandler,
    private val fetchEventDetailUseCase: FetchEventDetailUseCase,
    private val updateUserAttendanceUseCase: UpdateUserAttendanceUseCase,
) : ViewModel(), UserSessionViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Collectors start from stateHandler.initialValue until the handler's flow emits.
     */
    val uiState: StateFlow<EventDetailStateHandler.UiState> = stateInWhileSubscribed(
        initialValue = stateHandler.initialValue,
        flow = stateHandler.uiState
    )

    // Remembered after a failed RSVP update so it can be retried
    private var lastRsvpAction: RsvpAction? = null

    init {
        loadData()
    }

    fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onInfoItemClick(infoItem: InfoItem) {
        // Other kinds of info item do nothing when clicked.
        when (infoItem) {
            is InfoItem.Rsvp -> launch { _uiEvent.send(UiEvent.ShowRsvpAttendance) }
            is InfoItem.Description -> launch { _uiEvent.send(UiEvent.OpenNote(infoItem.note)) }
            is InfoItem.Link -> launch { _uiEvent.send(UiEvent.OpenLink(infoItem.url)) }
            else -> {}
        }
    }

    fun onRsvpActionResult(result: RsvpAction) {
        val attendanceResponse = when (result) {
            RsvpAction.Accept -> EventDetail.Attendee.Response.Accepted
            RsvpAction.Tentative -> EventDetail.Attendee.Response.Tentative
            RsvpAction.Decline -> EventDetail.Attendee.Response.Declined
            // Cancel returns before anything is launched, so it makes no update call and sets no
            // loading state.
            RsvpAction.Cancel -> return
        }

        launch {
            stateHandler.setLoading(true)

            // On success, the detail returned by the update replaces the shown event. On failure,
            // only the choice is stored and the RSVP error is shown.
            updateUserAttendanceUseCase.updateAttendance(eventId, attendanceResponse)
                .onSuccess {
                    stateHandler.setData(it)
                    stateHandler.setLoading(false)
                }
                .onFailure {
                    lastRsvpAction = result
                    stateHandler.showRsvpError()
                }
        }
    }

    fun onErrorRetryClick() {
        // loadData turns loading off only on success, so a retry has to turn it back on first.
        stateHandler.setLoading(true)
        loadData()
    }

    fun onRsvpErrorTryAgainButtonClick() {
        // Does nothing unless an earlier RSVP update failed and its choice was stored.
        lastRsvpAction?.let { rsvpAction ->
            stateHandler.hideRsvpError()
            onRsvpActionResult(rsvpAction)
            // Clears the stored choice once the resend has been launched. If that resend fails
            // later, its failure handler stores the choice again.
            lastRsvpAction = null
        }
    }

    fun onRsvpErrorBackButtonClick() {
        stateHandler.hideRsvpError()
    }

    /**
     * A failure calls setError and leaves the rest to onErrorRetryClick, which reloads.
     */
    private fun loadData() {
        launch {
            fetchEventDetailUseCase.fetchEventDetail(eventId)
                .onSuccess {
                    stateHandler.setData(it)
                    stateHandler.setLoading(false)
                }
                .onFailure {
                    stateHandler.setError()
                }
        }
    }

    /**
     * One-shot requests for the screen to handle, kept apart from uiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object ShowRsvpAttendance : UiEvent
        data class OpenNote(val note: String) : UiEvent
        data class OpenLink(val url: String) : UiEvent
    }
}
