/*
 * Holds the state of a screen for picking one punch type from an allowed list. The list and the
 * first selection come from the nav args. Taps replace the selection in a state flow, and save or
 * close send one-off UI events for the screen to handle. Analytics are tracked when the view model
 * is created and when close is tapped.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PunchTypePickerViewModel(
    val parameters: PunchTypePickerNavArgs,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<PunchTypePickerNavArgs>(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Seeded straight from the nav args; the selection is not checked against the allowed list and
     * may be null.
     */
    private val _uiState = MutableStateFlow(UiState(parameters.allowedPunchTypes, parameters.selectedPunchType))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        trackAnalyticsActionUseCase(PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent.screenPresentation)
    }

    fun onPunchTypeClick(punchTypeCode: PunchType) {
        // Replaces any earlier choice; tapping the current type again keeps it selected, so there
        // is no deselect.
        _uiState.update { it.copy(selectedPunchType = punchTypeCode) }
    }

    fun onSaveClick() {
        launch {
            // Reads the selection when the event is sent, so saving before any pick posts null.
            _uiEvent.send(UiEvent.PostResult(uiState.value.selectedPunchType))
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.Close) }
    }

    data class UiState(val punchTypeCodes: List<PunchType> = emptyList(), val selectedPunchType: PunchType? = null)

    data class Result(val punchTypeCode: PunchType?) : Serializable

    /**
     * Sent through a channel rather than kept in state, so an event is not held as the current
     * value the way the state flow holds the selection.
     */
    sealed interface UiEvent : PctyUiEvent {

        data class PostResult(val punchTypeCode: PunchType?) : UiEvent

        data object Close : UiEvent
    }
}
