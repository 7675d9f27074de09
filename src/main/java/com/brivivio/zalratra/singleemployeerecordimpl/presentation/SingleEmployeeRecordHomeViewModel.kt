/*
 * Loads one employee's home record from the repository and turns it into screen state for the
 * assignment currently chosen. The fetch result and the chosen assignment live in two
 * MutableStateFlows, and uiState combines them, so a new result or a new assignment each re-run
 * mapToUiState. Fetching starts at construction and runs again on retry, clearing the result first
 * so the screen falls back to Loading. Section clicks and the assignment switch button become
 * one-off navigation events sent through a UiEventChannel.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.initials
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordHome
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordPerson
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordPersonAssignment
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSections
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordPersonDataRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * defaultSelectedAssignment must match one of the fetched person's assignments by both ids,
 * otherwise the mapped state is Error.
 */
class SingleEmployeeRecordHomeViewModel(
    defaultSelectedAssignment: Assignment,
    private val singleEmployeeRecordPersonDataRepository: SingleEmployeeRecordPersonDataRepository,
) : ViewModel(), UserSessionViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    /**
     * Changed only by onAssignmentSwitchResult, so switching assignment remaps the cached home
     * result without a new fetch.
     */
    private val selectedAssignment = MutableStateFlow(defaultSelectedAssignment)
    /**
     * null stands for a request not finished yet; a Result holds the repository's success or
     * failure.
     */
    private val homeResult = MutableStateFlow<Result<SingleEmployeeRecordHome>?>(null)

    /**
     * combine emits again whenever either flow changes; UiState.Loading is the value exposed
     * before the combined flow has produced anything.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        selectedAssignment
            .combine(homeResult) { assignment, result ->
                mapToUiState(result, assignment)
            },
        UiState.Loading,
    )

    init {
        fetch()
    }

    /**
     * Hands back the fetch Job so the caller can wait on or cancel the retry.
     */
    fun onRetryButtonClick(): Job = fetch()

    fun onSectionClick(section: UiState.Loaded.Section) {
        // With no result yet, or a failed one, there are no domain sections to open, so the click
        // is ignored.
        val sections = homeResult.value?.getOrNull()?.sections?.homeSections ?: return

        // Maps the UI section back to the first domain section of the same subtype; if the loaded
        // sections hold none of that type, no event is sent.
        val homeSection = when (section) {
            UiState.Loaded.Section.Employment -> sections.firstOrNull { it is SingleEmployeeRecordSections.HomeSection.Employment }
            UiState.Loaded.Section.Pay -> sections.firstOrNull { it is SingleEmployeeRecordSections.HomeSection.Pay }
            UiState.Loaded.Section.Personal -> sections.firstOrNull { it is SingleEmployeeRecordSections.HomeSection.Personal }
            UiState.Loaded.Section.TimeOff -> sections.firstOrNull { it is SingleEmployeeRecordSections.HomeSection.TimeOff }
            UiState.Loaded.Section.Career -> sections.firstOrNull { it is SingleEmployeeRecordSections.HomeSection.Career }
        } ?: return

        // send is a suspending call, so it runs in a coroutine.
        launch {
            _uiEvent.send(UiEvent.NavigateToSubSections(homeSection))
        }
    }

    private fun fetch() = launch {
        // Resetting to null first makes mapToUiState produce Loading while the request runs, for
        // example when retrying from Error.
        homeResult.value = null
        homeResult.value = singleEmployeeRecordPersonDataRepository.fetchHome()
    }

    /**
     * Checks run in order: null gives Loading, a failure gives Error, and only a success goes on
     * to the assignment lookup.
     */
    private fun mapToUiState(result: Result<SingleEmployeeRecordHome>?, selectedAssignment: Assignment): UiState =
        if (result == null) {
            UiState.Loading
        } else if (result.isFailure) {
            UiState.Error
        } else {
            val home = result.getOrThrow()
            // Both assignmentId and companyId must match; when nothing matches, the state is Error
            // rather than a fallback to another assignment.
            val selectedPersonAssignment =
                home.person.assignments.find {
                    it.assignmentId == selectedAssignment.assignmentId && it.companyId == selectedAssignment.companyId
                } ?: return UiState.Error

            UiState.Loaded(
                photoUrl = home.person.imageUrl,
                initials = listOf(home.person.firstName, home.person.lastName).initials,
                name = getFullName(home.person),
                pronouns = home.person.pronouns,
                status = when (selectedPersonAssignment.employmentStatus) {
                    SingleEmployeeRecordPersonAssignment.Status.Active -> UiState.Loaded.Status.Active
                    SingleEmployeeRecordPersonAssignment.Status.Leave -> UiState.Loaded.Status.Leave
                    SingleEmployeeRecordPersonAssignment.Status.Terminated -> UiState.Loaded.Status.Terminated
                    // An Unknown employment status shows no status label.
                    SingleEmployeeRecordPersonAssignment.Status.Unknown -> null
                },
                position = listOfNotNull(selectedPersonAssignment.jobTitle, "[${selectedPersonAssignment.assignmentId}]").joinToString(" "),
                statusFrom = getStatusText(selectedPersonAssignment),
                sections = home.sections.homeSections.map { homeSection ->
                    when (homeSection) {
                        is SingleEmployeeRecordSections.HomeSection.Employment -> UiState.Loaded.Section.Employment
                        is SingleEmployeeRecordSections.HomeSection.Pay -> UiState.Loaded.Section.Pay
                        is SingleEmployeeRecordSections.HomeSection.Personal -> UiState.Loaded.Section.Personal
                        is SingleEmployeeRecordSections.HomeSection.TimeOff -> UiState.Loaded.Section.TimeOff
                        is SingleEmployeeRecordSections.HomeSection.Career -> UiState.Loaded.Section.Career
                    }
                },
                isAssignmentSwitchVisible = home.person.assignments.size > 1,
                selectedAssignment = Assignment(
                    assignmentId = selectedPersonAssignment.assignmentId,
                    companyId = selectedPersonAssignment.companyId,
                ),
            )
        }

    /**
     * Returns null when the status date is missing or the status is Unknown; otherwise it returns
     * the status-specific string with the date as its format argument.
     */
    private fun getStatusText(selectedPersonAssignment: SingleEmployeeRecordPersonAssignment) =
        selectedPersonAssignment.employmentStatusDate?.let {
            when (selectedPersonAssignment.employmentStatus) {
                SingleEmployeeRecordPersonAssignment.Status.Active -> UiText.StringResource(
                    R.string.single_employee_record_home_status_active_from,
                    it,
                )

                SingleEmployeeRecordPersonAssignment.Status.Leave -> UiText.StringResource(
                    R.string.single_employee_record_home_status_leave_from,
                    it,
                )

                SingleEmployeeRecordPersonAssignment.Status.Terminated -> UiText.StringResource(
                    R.string.single_employee_record_home_status_terminated_from,
                    it,
                )

                SingleEmployeeRecordPersonAssignment.Status.Unknown -> null
            }
        }

    /**
     * Acts only in the Loaded state and passes the assignment now shown, so the switcher receives
     * the current selection; in Loading or Error the click does nothing.
     */
    fun onAssignmentSwitchButtonClick() {
        (uiState.value as? UiState.Loaded)?.let { loadedUiState ->
            launch {
                _uiEvent.send(UiEvent.NavigateToAssignmentSwitcher(selectedAssignment = loadedUiState.selectedAssignment))
            }
        }
    }

    /**
     * Updating the flow makes uiState recompute through combine from the home result already held.
     */
    fun onAssignmentSwitchResult(assignment: Assignment) {
        selectedAssignment.value = assignment
    }

    /**
     * Joins first and last name with a single space and no trimming, so a blank part leaves a
     * stray space.
     */
    private fun getFullName(person: SingleEmployeeRecordPerson) = "${person.firstName} ${person.lastName}"

    /**
     * The screen is always in one of three states: Loading, Error or Loaded.
     */
    sealed interface UiState {
        data object Loading : UiState

        data object Error : UiState

        data class Loaded(
            val photoUrl: String?,
            val initials: String,
            val name: String,
            val pronouns: String?,
            val status: Status?,
            val position: String,
            val statusFrom: UiText?,
            val sections: List<Section>,
            val isAssignmentSwitchVisible: Boolean,
            val selectedAssignment: Assignment,
        ) : UiState {
            /**
             * Each status carries the string resource for its label.
             */
            enum class Status(@StringRes val textId: Int) {
                Active(R.string.single_employee_record_home_status_active),
                Leave(R.string.single_employee_record_home_status_leave),
                Terminated(R.string.single_employee_record_home_status_terminated),
            }

            @Suppress("EnumNaming")
            enum class Section(@StringRes val nameId: Int) {
                Employment(R.string.single_employee_record_home_section_employment),
                Pay(R.string.single_employee_record_home_section_pay),
                Personal(R.string.single_employee_record_home_section_personal),
                TimeOff(R.string.single_employee_record_home_section_time_off),
                Career(R.string.single_employee_record_home_section_career),
            }
        }
    }

    /**
     * One-off navigation requests, each sent once through the channel rather than kept in state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToAssignmentSwitcher(val selectedAssignment: Assignment) : UiEvent
        data class NavigateToSubSections(val section: SingleEmployeeRecordSections.HomeSection) : UiEvent
    }
}
