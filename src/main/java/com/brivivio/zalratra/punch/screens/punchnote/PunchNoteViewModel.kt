/*
 * Drives the note step of a punch workflow. It copies the workflow state from the punch service
 * into one UiState flow, checks the entered note, and sends one-shot navigation events through a
 * channel. The init block starts collecting that state and then tracks the screen analytics event.
 * Fields such as isNoteRequired and stepIndex therefore fill in only after a non-null workflow
 * state arrives. Each user action records analytics, reads the current UiState and may send a
 * Continue, ShowCostCenters or Close event for the screen to handle.
 */
package com.brivivio.zalratra.punch.screens.punchnote

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.PunchService
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowNoteAnalyticsEvent
import com.brivivio.zalratra.punch.screens.model.CostCentersUiState
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class PunchNoteViewModel(
    private val punchService: PunchService,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The default channel capacity is rendezvous, so each send suspends until the screen receives
     * it. receiveAsFlow hands each event to exactly one collector, so an event is not replayed
     * after recomposition.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        loadPunchWorkflowState()
        trackAnalyticsActionUseCase(PunchFlowNoteAnalyticsEvent.screenPresentation)
    }

    fun onContinueButtonClick() {
        trackAnalyticsActionUseCase(
            PunchFlowNoteAnalyticsEvent.createNextButtonTapped(
                _uiState.value.note.length,
            )
        )

        val uiStateValue = _uiState.value
        // The note passes when it is optional or has non-whitespace text. For example, a required
        // note of "  " fails and sets noteError.
        val noteValid = uiStateValue.isNoteRequired.not() || uiStateValue.note.isNotBlank()
        _uiState.update { it.copy(noteError = if (noteValid) null else R.string.punch_note_note_error) }
        if (noteValid) {
            launch {
                _uiEvent.send(UiEvent.Continue(_uiState.value.note))
            }
        }
    }

    /**
     * This only keeps or clears an existing error and never sets a new one. The error stays while
     * the note is still required and blank, and any non-blank text clears it. New errors come only
     * from onContinueButtonClick.
     */
    fun onNoteChange(note: String) {
        _uiState.update {
            it.copy(
                note = note,
                noteError =
                if (it.isNoteRequired && note.isBlank()) it.noteError
                else null
            )
        }
    }

    fun onSelectedCostCenterClick() {
        trackAnalyticsActionUseCase(PunchFlowNoteAnalyticsEvent.selectedCostCenterTapped)
        launch {
            _uiEvent.send(UiEvent.ShowCostCenters)
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowNoteAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    /**
     * Close is sent only on the first step (index 0). Before any workflow state arrives, the index
     * is still -1, so nothing is sent. The returned Job lets the caller wait for the send.
     */
    fun onNavigateUp(): Job = launch {
        if (_uiState.value.stepIndex == 0) {
            _uiEvent.send(UiEvent.Close)
        }
    }

    private fun loadPunchWorkflowState() {
        punchService.punchWorkflowStateUi
            .filterNotNull()
            .onEach { punchWorkflowState ->
                val costCenters = CostCentersUiState.create(
                    punchWorkflowState.currentLaborLevelDetailsList,
                    punchWorkflowState.punchType in
                            listOf(
                                PunchState.PunchTypeCode.ClockInTransfer,
                                PunchState.PunchTypeCode.Transfer,
                                PunchState.PunchTypeCode.EndBreakTransfer,
                                PunchState.PunchTypeCode.EndLunchTransfer,
                                PunchState.PunchTypeCode.CallBack
                            ),
                    punchWorkflowState.currentLaborLevelDisplayString
                )

                _uiState.update { uiState ->
                    uiState.copy(
                        isNoteRequired = punchWorkflowState.isNoteRequired &&
                                punchWorkflowState.localPunchType == LocalPunchType.Online,
                        punchTime = punchWorkflowState.localizedPunchTime,
                        punchType = punchWorkflowState.punchType,
                        // the step index is taken from the workflow only while it is still unset
                        stepIndex =
                        if (uiState.stepIndex == -1) punchWorkflowState.stepIndex
                        else uiState.stepIndex,
                        stepCount = punchWorkflowState.stepCount,
                        costCentersUiState = costCenters,
                        localPunchType = punchWorkflowState.localPunchType
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    data class UiState(
        val isLoading: Boolean = false,
        val note: String = "",
        val isNoteRequired: Boolean = false,
        val is24HourTime: Boolean = false,
        val punchType: PunchState.PunchTypeCode? = null,
        val stepIndex: Int = -1,
        val stepCount: Int = 0,
        val punchTime: String? = null,
        val costCentersUiState: CostCentersUiState = CostCentersUiState(),
        val localPunchType: LocalPunchType = LocalPunchType.Online,
        val noteError: Int? = null,
    ) {
        val continueButtonTextId: Int
            get() {
                // For example, stepIndex 2 with stepCount 3 shows Submit, and earlier steps show
                // Next. Before loading, -1 + 1 equals the default stepCount of 0, so Submit is
                // shown.
                return if ((stepIndex + 1) == stepCount) {
                    R.string.punch_button_submit
                } else {
                    R.string.punch_button_next
                }
            }
    }

    sealed interface UiEvent : PctyUiEvent {
        /**
         * Holds the note as it was when the event was sent.
         */
        data class Continue(val note: String) : UiEvent

        data object ShowCostCenters : UiEvent

        data object Close : UiEvent
    }
}
