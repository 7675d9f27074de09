/*
 * Drives a due-date step screen by loading a catalog item for the catalog id in the navigation
 * arguments, then exposing Loading followed by Loaded or Error through a state flow. User edits to
 * a group's day count or due-date toggle replace that one group inside the Loaded state. Button
 * clicks are sent as one-off events through a channel rather than stored in state. On Next, every
 * group becomes a navigation argument whose due date is the current instant plus its day count, or
 * null when turned off.
 */
package com.brivivio.zalratra.workflows.presentation.duedate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsDueDateStepScreenDestination
import com.brivivio.zalratra.workflows.presentation.mappers.toUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class WorkflowsDueDateStepViewModel(
    private val workflowsRepository: WorkflowsRepository,
    private val timeProvider: TimeProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel(), UserSessionViewModel {
    /**
     * Read once from saved state; catalogId and employees are reused both when loading and when
     * building the Next event.
     */
    private val navArgs: WorkflowsDueDateStepScreenDestination.NavArgs =
        WorkflowsDueDateStepScreenDestination.argsFrom(savedStateHandle)

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            // A null result leads to Error, and Loading is never shown again after this
            // assignment.
            val catalogItem: CatalogItem? = workflowsRepository.getCatalogItem(navArgs.catalogId)
            _uiState.value = if (catalogItem.isNotNull()) {
                // The whole employee list is collapsed into one display string for the Loaded
                // state.
                val employeeTitle = navArgs.employees.toUiState()
                val steps = catalogItem.groups.map { it.toUiState() }
                UiState.Loaded(
                    employees = employeeTitle,
                    steps = steps
                )
            } else {
                UiState.Error
            }
        }
    }

    fun onBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onCloseButtonClick() {
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onNextButtonClick() {
        // The state is captured before launching, so the event reflects the groups as they were at
        // the click; while Loading or Error the click is silently dropped.
        val uiState = _uiState.value as? UiState.Loaded ?: return

        launch {
            _uiEvent.send(
                UiEvent.NavigateToNextPage(
                    catalogId = navArgs.catalogId,
                    selectedEmployees = navArgs.employees,
                    dueDates = getDueDateStepsNavArgs(uiState)
                )
            )
        }
    }

    fun onConditionalPathButtonClick(step: UiState.Loaded.GroupUiState) {
        launch {
            _uiEvent.send(UiEvent.NavigateToConditionalPath(stepId = step.id))
        }
    }

    fun onStepDayCountChange(stepId: String, count: Int) {
        // The transform returns non-Loaded states unchanged, so edits arriving before loading
        // finishes are lost. Only groups whose id equals stepId are copied; an unknown id leaves
        // every group as it was.
        _uiState.update {
            if (it !is UiState.Loaded) {
                return@update it
            }

            val steps = it.steps
                .map { step ->
                    if (step.id == stepId) {
                        step.copy(dueDayCount = count)
                    } else {
                        step
                    }
                }
            return@update it.copy(steps = steps)
        }
    }

    fun onHasDueDayChange(stepId: String, enabled: Boolean) {
        // Turning the toggle off keeps dueDayCount, so turning it back on restores the earlier
        // count.
        _uiState.update {
            if (it !is UiState.Loaded) {
                return@update it
            }

            val steps = it.steps
                .map { step ->
                    if (step.id == stepId) {
                        step.copy(hasDueDate = enabled)
                    } else {
                        step
                    }
                }
            return@update it.copy(steps = steps)
        }
    }

    private fun getDueDateStepsNavArgs(uiState: UiState.Loaded): List<WorkflowsDueDateStepNavArgs> {
        // A single time reading serves every group, so all due dates share the same base instant.
        val currentInstant: Instant = timeProvider.instant
        return uiState.steps.map {
            val instant = if (it.hasDueDate) {
                // For example, a count of 3 gives the current instant plus 72 hours; a negative
                // count would give a date in the past.
                currentInstant.plus(it.dueDayCount.toDuration(DurationUnit.DAYS))
            } else {
                null
            }

            // Output order and ids match uiState.steps one to one, including groups without a due
            // date.
            WorkflowsDueDateStepNavArgs(
                id = it.id,
                dueDate = instant
            )
        }
    }

    /**
     * Loading is the initial value, and only Loaded carries data that the edit handlers can
     * change.
     */
    interface UiState {

        data class Loaded(
            val employees: String,
            val steps: List<GroupUiState>
        ) : UiState {

            /**
             * One editable group; id is the key that the change handlers and the conditional-path
             * event use.
             */
            data class GroupUiState(
                val id: String,
                val title: String,
                val conditionalPathCount: Int?,
                val forms: List<StepUpState>,
                val dueDayCount: Int,
                val hasDueDate: Boolean
            ) {

                data class StepUpState(
                    val title: String,
                    val text: String?,
                    val taskType: TaskType?
                )
            }
        }

        data object Loading : UiState

        data object Error : UiState
    }

    interface UiEvent : PctyUiEvent {

        data object Close : UiEvent

        data object NavigateUp : UiEvent

        /**
         * Employees are passed through unchanged from the incoming navigation arguments, not from
         * the displayed title.
         */
        data class NavigateToNextPage(
            val catalogId: Long,
            val selectedEmployees: List<WorkflowsLaunchEmployeeNavArgs>,
            val dueDates: List<WorkflowsDueDateStepNavArgs>
        ) : UiEvent

        data class NavigateToConditionalPath(val stepId: String) : UiEvent
    }
}
