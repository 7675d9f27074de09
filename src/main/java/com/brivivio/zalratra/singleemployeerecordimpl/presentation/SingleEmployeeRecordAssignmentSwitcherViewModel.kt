/*
 * Drives a screen for picking one of a person's assignments. It loads the assignment list from the
 * repository, tracks which assignment is selected, and emits the choice when the user applies it.
 * The fetched result and the selection live in two state flows that are combined into one UiState,
 * so a click or a reload re-derives the screen without another fetch for a click. The selection
 * starts from the screen's saved navigation arguments, and applying sends the current selection as
 * a one-off event rather than as state.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordPersonAssignment
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordPersonDataRepository
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordAssignmentSwitcherScreenDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class SingleEmployeeRecordAssignmentSwitcherViewModel(
    savedStateHandle: SavedStateHandle,
    private val singleEmployeeRecordPersonDataRepository: SingleEmployeeRecordPersonDataRepository,
) : ViewModel(), UserSessionViewModel {
    interface UiState {
        data object Loading : UiState
        data object Error : UiState
        data class Success(
            val selected: Assignment,
            val assignments: List<AssignmentListItemUiState>,
        ) : UiState
    }

    data class AssignmentListItemUiState(
        val header: UiText,
        val description: String,
        val assignment: Assignment,
    )

    sealed interface UiEvent : PctyUiEvent {
        data class AssignmentSelected(val assignment: Assignment) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Null means a fetch is in flight; once set, the Result separates a loaded list from a failed
     * fetch.
     */
    private val assignments =
        MutableStateFlow<Result<List<SingleEmployeeRecordPersonAssignment>>?>(null)

    private val selectedAssignment =
        MutableStateFlow(SingleEmployeeRecordAssignmentSwitcherScreenDestination.argsFrom(savedStateHandle))

    /**
     * Null maps to Loading, a success to the mapped list paired with the current selection, and
     * any failure to Error; the selection flow keeps its value through Loading and Error.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        assignments.combine(selectedAssignment) { result, assignment ->
            when {
                result == null -> UiState.Loading
                result.isSuccess -> UiState.Success(
                    selected = assignment,
                    assignments = result.getOrThrow().mapToUiState(),
                )

                else -> UiState.Error
            }
        },
        UiState.Loading,
    )

    private fun List<SingleEmployeeRecordPersonAssignment>.mapToUiState() = map {
        AssignmentListItemUiState(
            header = if (it.jobTitle.isNotNullOrBlank()) {
                UiText.DynamicString("${it.jobTitle} [${it.assignmentId}]")
            } else {
                UiText.StringResource(
                    R.string.single_employee_record_assignment_switcher_id,
                    it.assignmentId
                )
            },
            description = "${it.companyName} [${it.companyId}]",
            assignment = Assignment(
                assignmentId = it.assignmentId,
                companyId = it.companyId,
            ),
        )
    }

    init {
        launch {
            assignments.value = singleEmployeeRecordPersonDataRepository.fetchAssignments()
        }
    }

    fun onRetryButtonClick() {
        // Resetting to null first shows Loading again until the new fetch result replaces it.
        assignments.value = null
        launch {
            assignments.value = singleEmployeeRecordPersonDataRepository.fetchAssignments()
        }
    }

    fun onAssignmentClick(selectedAssignment: Assignment) {
        this.selectedAssignment.value = selectedAssignment
    }

    /**
     * Sends whatever selection is current, which is still the navigation argument if no item was
     * clicked.
     */
    fun onApplyButtonClick() {
        launch {
            _uiEvent.send(
                UiEvent.AssignmentSelected(
                    assignment = selectedAssignment.value,
                )
            )
        }
    }
}
