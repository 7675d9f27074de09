/*
 * Backs the punch type picker screen. The allowed codes and the initial choice come from
 * Parameters and seed a single UiState flow. Clicks replace the selected code in that state, while
 * save and close emit one-shot events through a channel for the screen to act on. Analytics are
 * recorded once on construction and again on close.
 */
package com.brivivio.zalratra.punch.screens.punchform.punchtypepicker

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.brivivio.zalratra.punch.domain.model.analytics.PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import java.io.Serializable

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class PunchTypePickerViewModel(
    val parameters: Parameters,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<PunchTypePickerViewModel.Parameters>(), UserSessionViewModel {
    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent

        data class PostResult(val punchTypeCode: PunchTypeCode?) : UiEvent
    }

    data class UiState(
        val punchTypeCodes: List<PunchTypeCode> = listOf(),
        val selectedPunchType: PunchTypeCode? = null,
    )

    data class Parameters(
        val selectedPunchType: PunchTypeCode?,
        val allowedPunchTypes: List<PunchTypeCode>,
    ) : Serializable

    data class Result(
        val punchTypeCode: PunchTypeCode?,
    ) : Serializable

    /**
     * Default rendezvous channel: send suspends until the screen collects, so sends run inside
     * launch, and receiveAsFlow hands each event to only one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    private val _uiState = MutableStateFlow(
        UiState(
            punchTypeCodes = parameters.allowedPunchTypes,
            selectedPunchType = parameters.selectedPunchType,
        ),
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        trackAnalyticsActionUseCase(PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent.screenPresentation)
    }

    /**
     * Replaces the selection with the clicked code; nothing here checks it against punchTypeCodes.
     */
    fun onPunchTypeClick(punchTypeCode: PunchTypeCode) =
        _uiState.update { it.copy(selectedPunchType = punchTypeCode) }

    fun onSaveClick() {
        launch {
            // Sends whatever is selected at that moment; with no initial selection and no click,
            // the result carries null.
            _uiEvent.send(UiEvent.PostResult(uiState.value.selectedPunchType))
        }
    }

    fun onCloseButtonClick() {
        // Tracked before the Close event is launched, so it is recorded even if no collector ever
        // receives that event.
        trackAnalyticsActionUseCase(PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.Close) }
    }
}
