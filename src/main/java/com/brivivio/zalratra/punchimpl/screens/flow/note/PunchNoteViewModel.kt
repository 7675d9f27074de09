/*
 * Runs the note step of the punch flow. A state flow holds the note text, whether a note is
 * required, the button label, the punch type and the cost center summary, and a channel carries
 * one-off navigation events. On creation it records a screen view, reads the flow parameters once
 * from the repository, and then keeps the cost center summary in step with the repository's data.
 * Edits clear an error that no longer applies, and continuing checks the note before sending it
 * onward.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.note

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowStep
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowNoteAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import com.brivivio.zalratra.punchimpl.screens.model.CostCentersUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PunchNoteViewModel(
    private val punchFlowRepository: PunchFlowRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val punchFlowLogger: PunchFlowLogger,
) : ViewModel(), UserSessionViewModel {

    /**
     * isLoading starts true and only becomes false once observePunchFlow finds flow parameters.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val note: String = "",
        val isNoteRequired: Boolean = false,
        val buttonType: ButtonType = ButtonType.Next,
        val costCentersUiState: CostCentersUiState = CostCentersUiState(),
        val localPunchType: LocalPunchType = LocalPunchType.Online,
        val noteError: Int? = null,
    )

    /**
     * Each value carries the string resource for the button label.
     */
    enum class ButtonType(val resId: Int) {
        Next(com.brivivio.zalratra.punch.R.string.punch_button_next),
        Submit(com.brivivio.zalratra.punch.R.string.punch_button_submit)
    }

    sealed interface UiEvent : PctyUiEvent {
        data object ShowCostCenters : UiEvent
        data class Continue(val note: String) : UiEvent
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(PunchFlowNoteAnalyticsEvent.screenPresentation)
        observePunchFlow()
    }

    fun onNoteChange(note: String) {
        // This only clears the error, once the note is non-blank or not required; otherwise any
        // existing error is kept. New errors come only from onContinueButtonClick. For example,
        // with a note required and an error shown, typing "a" clears it, while typing spaces
        // leaves it.
        _uiState.update {
            it.copy(
                note = note,
                noteError = if (!it.isNoteRequired || note.isNotBlank()) null else it.noteError
            )
        }
    }

    fun onNoteFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            punchFlowLogger.logMessage("Note Text Field focused")
        } else {
            punchFlowLogger.logMessage("Note Text Field lost focus")
        }
    }

    fun onContinueButtonClick() {
        punchFlowLogger.logButtonTapped("Continue")
        // Analytics receives the trimmed length, so "  hi " reports 2.
        trackAnalyticsActionUseCase(PunchFlowNoteAnalyticsEvent.createNextButtonTapped(_uiState.value.note.trim().length))
        // Validation uses isBlank, so a required note of only spaces is invalid. It then gets the
        // error and no event is sent.
        val isValid = !(_uiState.value.isNoteRequired && _uiState.value.note.isBlank())
        _uiState.update {
            it.copy(noteError = if (isValid) null else R.string.punch_note_note_error)
        }
        if (isValid) {
            launch {
                // The note is sent as typed, untrimmed, read from the state at send time.
                _uiEvent.send(UiEvent.Continue(_uiState.value.note))
            }
        }
    }

    fun onSelectedCostCenterClick() {
        punchFlowLogger.logMessage("Selected Cost Center tapped")
        trackAnalyticsActionUseCase(PunchFlowNoteAnalyticsEvent.selectedCostCenterTapped)
        launch {
            _uiEvent.send(UiEvent.ShowCostCenters)
        }
    }

    private fun observePunchFlow() {
        // Parameters are read once as a snapshot, not observed. If they are null, the state keeps
        // its defaults with loading still true, and cost center data is never collected.
        val params = punchFlowRepository.params.value ?: return
        val buttonType =
            if (params.steps.lastOrNull() is PunchFlowStep.Note) {
                ButtonType.Submit
            } else {
                ButtonType.Next
            }
        _uiState.update {
            it.copy(
                isLoading = false,
                isNoteRequired = params.isNoteRequired,
                buttonType = buttonType,
                localPunchType = params.localPunchType,
            )
        }
        // Null data is skipped, and each emission replaces only the cost center part of the state.
        // Collection runs in viewModelScope, so it ends when the view model is cleared.
        punchFlowRepository.data
            .filterNotNull()
            .onEach { data ->
                val costCentersUiState =
                    CostCentersUiState.create(
                        costCenterLevelItems = data.costCenters.currentLaborLevelDetailsList,
                        formattedCostCenters = data.costCenters.currentLaborLevelDisplayString
                    )
                _uiState.update { it.copy(costCentersUiState = costCentersUiState) }
            }
            .launchIn(viewModelScope)
    }
}
