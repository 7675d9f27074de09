/*
 * Backs a screen for picking one punch type from the allowed types passed in the navigation
 * arguments. The screen state starts from those arguments, and each tap replaces the current
 * selection in that state. Save sends the current selection out as a one-off event, and close
 * sends a separate close event. Analytics are tracked once when the view model is created and
 * again when close is tapped.
 */
package com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent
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
    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Seeding from the arguments means a type chosen earlier shows as selected when the picker
     * reopens.
     */
    private val _uiState = MutableStateFlow(UiState(
        punchTypeCodes = parameters.allowedPunchTypes,
        selectedPunchType = parameters.selectedPunchType,
    ))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        trackAnalyticsActionUseCase.invoke(PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent.screenPresentation)
    }

    /**
     * This only moves the highlighted choice, and nothing reaches the caller until save is tapped.
     */
    fun onPunchTypeClick(punchTypeCode: PunchType) {
        _uiState.update {
            it.copy(selectedPunchType = punchTypeCode)
        }
    }

    fun onSaveClick() {
        // The selection is read when save is tapped; if no type was picked and none came in the
        // arguments, the result carries null.
        launch { _uiEvent.send(UiEvent.PostResult(punchTypeCode = uiState.value.selectedPunchType)) }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent.closeButtonTapped)
        // Closing sends no selection, so the caller gets no punch type this way.
        launch { _uiEvent.send(UiEvent.Close) }
    }

    data class UiState(
        val punchTypeCodes: List<PunchType> = emptyList(),
        val selectedPunchType: PunchType? = null,
    )

    sealed interface UiEvent : PctyUiEvent {
        data class PostResult(val punchTypeCode: PunchType?) : UiEvent
        data object Close : UiEvent
    }

    /**
     * Carries the chosen punch type, possibly null, in a Serializable form.
     */
    data class Result(
        val punchTypeCode: PunchType?,
    ) : Serializable
}
