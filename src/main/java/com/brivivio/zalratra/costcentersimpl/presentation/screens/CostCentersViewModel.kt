/*
 * Drives a screen that loads an employee's cost center levels with their current assignments, lets
 * the user change the assignment for each level, and returns the chosen ones on save. Construction
 * tracks a presentation event and then starts loading, which moves uiState from Loading to Loaded,
 * Empty or Error. Save and level clicks act only on a Loaded state and emit navigation events
 * through the UiEvent channel, while onAssignmentChange rewrites a single level inside Loaded.
 * Each analytics event is read from the nav args and skipped when absent.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevelWithAssignment
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterLevelsWithAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCentersNavArgs
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CostCentersViewModel(
    private val navArgs: CostCentersNavArgs,
    private val getCostCenterLevelsWithAssignmentsUseCase: GetCostCenterLevelsWithAssignmentsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModelWithParameters<CostCentersNavArgs>(), UserSessionViewModel, CostCentersContract {

    /**
     * Navigation requests are kept separate from uiState, which holds only what the screen shows.
     */
    interface UiEvent : PctyUiEvent {
        data class NavigateToAssignments(val navArgs: CostCenterAssignmentsNavArgs) : UiEvent
        data object NavigateUp : UiEvent
        data class NavigateUpWithResult(val assignments: List<CostCenterAssignment>) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Loading is both the initial state and the retry state. Empty means the use case succeeded
     * with no levels, and Error means it failed.
     */
    sealed class UiState {
        data object Loading : UiState()
        data class Loaded(val levelsWithAssignments: ImmutableList<CostCenterLevelWithAssignment>) : UiState()
        data object Error : UiState()
        data object Empty : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        // The presentation event is tracked before loading begins.
        track(navArgs.costCentersAnalyticEvents?.screenPresentation)
        getLevelsWithAssignments()
    }

    override fun onCloseButtonClick() {
        track(navArgs.costCentersAnalyticEvents?.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onSaveButtonClick() {
        track(navArgs.costCentersAnalyticEvents?.saveButtonTapped)
        // Save does nothing unless data is loaded. Only Assigned levels contribute to the result,
        // so with level 1 Assigned, level 2 Unassigned and level 3 Assigned the result holds two
        // assignments.
        val uiState = (uiState.value as? UiState.Loaded) ?: return
        launch {
            val selectedAssignments = uiState.levelsWithAssignments
                .filterIsInstance<CostCenterLevelWithAssignment.Assigned>()
                .map { it.selectedAssignment }
            _uiEvent.send(UiEvent.NavigateUpWithResult(selectedAssignments))
        }
    }

    override fun onTransferableLevelClick(level: Int) {
        track(navArgs.costCentersAnalyticEvents?.costCenterLevelTapped?.invoke(level))
        // State is captured before launching, so the lookup uses that snapshot. A level missing
        // from the list ends the coroutine without navigating.
        val uiState = (_uiState.value as? UiState.Loaded) ?: return
        launch {
            val levelWithAssignment = uiState.levelsWithAssignments.firstOrNull { it.level == level } ?: return@launch
            _uiEvent.send(
                UiEvent.NavigateToAssignments(
                    navArgs = CostCenterAssignmentsNavArgs(
                        navArgs.employeeId,
                        navArgs.companyId,
                        level,
                        levelWithAssignment.description,
                        (levelWithAssignment as? CostCenterLevelWithAssignment.Assigned)?.selectedAssignment,
                        navArgs.costCentersSelectionAnalyticEvents,
                        navArgs.costCenterSuggestionPunchType
                    )
                )
            )
        }
    }

    /**
     * This applies only while Loaded, so a result arriving during Loading, Error or Empty is
     * dropped. Every level is mapped, but only the one whose number equals result.level changes.
     */
    override fun onAssignmentChange(result: CostCenterAssignmentResult) {
        _uiState.update {
            if (it is UiState.Loaded) {
                it.copy(
                    levelsWithAssignments = it.levelsWithAssignments.map { levelWithAssignment ->
                        getUpdatedAssignment(result, levelWithAssignment)
                    }.toImmutableList()
                )
            } else {
                it
            }
        }
    }

    override fun onRetryButtonClick() {
        // State is reset to Loading before the new request, so the screen leaves Error while it
        // waits.
        _uiState.value = UiState.Loading
        getLevelsWithAssignments()
    }

    private fun getUpdatedAssignment(
        result: CostCenterAssignmentResult,
        levelWithAssignment: CostCenterLevelWithAssignment
    ): CostCenterLevelWithAssignment = if (levelWithAssignment.level == result.level) {
        result.assignment?.let { selectedAssignment ->
            CostCenterLevelWithAssignment.Assigned(
                level = result.level,
                description = levelWithAssignment.description,
                isTransferable = levelWithAssignment.isTransferable,
                selectedAssignment = selectedAssignment
            )
        } ?: CostCenterLevelWithAssignment.Unassigned(
            level = result.level,
            description = levelWithAssignment.description,
            isTransferable = levelWithAssignment.isTransferable
        )
    } else {
        levelWithAssignment
    }

    private fun getLevelsWithAssignments() {
        launch {
            // A successful empty list maps to Empty rather than to a Loaded state with no rows.
            getCostCenterLevelsWithAssignmentsUseCase.getCostCenterLevelsWithAssignments(
                navArgs.employeeId,
                navArgs.companyId,
                navArgs.costCenterSelection?.assignments ?: emptyList(),
                navArgs.isEditModeActive,
                navArgs.isSupervisor
            ).onSuccess { costCenterLevelsWithAssignments ->
                _uiState.value = if (costCenterLevelsWithAssignments.isEmpty()) {
                    UiState.Empty
                } else {
                    UiState.Loaded(costCenterLevelsWithAssignments.toImmutableList())
                }
            }.onFailure {
                _uiState.value = UiState.Error
            }
        }
    }

    /**
     * A null event, such as one missing from the nav args, is skipped without tracking.
     */
    private fun track(actionEvent: ActionEvent?) {
        actionEvent?.run { trackAnalyticsActionUseCase.track(this) }
    }
}
