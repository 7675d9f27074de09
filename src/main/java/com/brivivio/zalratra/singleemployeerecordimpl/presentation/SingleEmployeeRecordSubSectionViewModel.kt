/*
 * Builds the state for a screen listing the sub-sections of one employee record home section, and
 * turns clicks on them into navigation events. On construction it reads the home section from
 * navigation arguments, maps it to a title resource and each of its domain sub-sections to a UI
 * entry, then publishes that state once through uiState. Clicks go through onSubSectionClick,
 * which sends one-off events on uiEvent from inside launch blocks. The state is not changed again
 * after init.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSections
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSubSectionScreenDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SingleEmployeeRecordSubSectionViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    /**
     * Placeholder only; init overwrites it during construction, before uiState can be read from
     * outside, so observers never see the empty title or list.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            title = UiText.DynamicString(""),
            subSections = emptyList()
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        // The home section passed to this screen is read from savedStateHandle through the
        // destination's argument parser.
        val navArgs =
            SingleEmployeeRecordSubSectionScreenDestination.argsFrom(savedStateHandle)
        val title = navArgs.homeSection.toTitle()
        // Display order follows homeSection.sections; for example, sections [Pay.Rates,
        // Pay.Checks] become [Rates, Checks]. The when returns a value with no else branch, so it
        // must cover every domain sub-section; adding one means adding a branch here and an enum
        // entry below.
        val subSections = navArgs.homeSection.sections.map { subSection ->
            when(subSection) {
                SingleEmployeeRecordSections.SubSection.Employment.Summary-> UiState.SubSection.Summary
                SingleEmployeeRecordSections.SubSection.Employment.Documents -> UiState.SubSection.Documents
                SingleEmployeeRecordSections.SubSection.Pay.Rates -> UiState.SubSection.Rates
                SingleEmployeeRecordSections.SubSection.Pay.Checks -> UiState.SubSection.Checks
                SingleEmployeeRecordSections.SubSection.Personal.Contact -> UiState.SubSection.Contact
                SingleEmployeeRecordSections.SubSection.TimeOff.Balance -> UiState.SubSection.Balance
                SingleEmployeeRecordSections.SubSection.TimeOff.History -> UiState.SubSection.History
                SingleEmployeeRecordSections.SubSection.Career.Goals -> UiState.SubSection.Goals
                SingleEmployeeRecordSections.SubSection.Career.Learning -> UiState.SubSection.Learning
                SingleEmployeeRecordSections.SubSection.Career.Skills -> UiState.SubSection.Skills
            }
        }

        // The single write of real state; uiState stays at this value afterwards.
        _uiState.value = UiState(title, subSections)
    }

    // Only Documents and Skills lead to another screen; other sub-sections ignore clicks.
    fun onSubSectionClick(subSection: UiState.SubSection) {
        when(subSection) {
            // Each click sends its own event, so two quick taps on Documents send
            // NavigateToDocuments twice.
            UiState.SubSection.Documents -> launch {
                _uiEvent.send(UiEvent.NavigateToDocuments)
            }

            UiState.SubSection.Skills -> launch {
                _uiEvent.send(UiEvent.NavigateToSkills)
            }

            else -> Unit
        }
    }

    /**
     * Returns a resource reference rather than text, so the string is resolved where the UI
     * renders it. The is-checks with no else must cover every HomeSection subtype.
     */
    private fun SingleEmployeeRecordSections.HomeSection.toTitle() =
        UiText.StringResource(
            when(this) {
                is SingleEmployeeRecordSections.HomeSection.Employment -> R.string.single_employee_record_home_section_employment
                is SingleEmployeeRecordSections.HomeSection.Pay -> R.string.single_employee_record_home_section_pay
                is SingleEmployeeRecordSections.HomeSection.Personal -> R.string.single_employee_record_home_section_personal
                is SingleEmployeeRecordSections.HomeSection.TimeOff -> R.string.single_employee_record_home_section_time_off
                is SingleEmployeeRecordSections.HomeSection.Career -> R.string.single_employee_record_home_section_career
            }
        )

    sealed interface UiEvent: PctyUiEvent {
        data object NavigateToDocuments: UiEvent
        data object NavigateToSkills: UiEvent
    }

    data class UiState(
        val title: UiText,
        val subSections: List<SubSection>
    ) {
        /**
         * nameId is the label resource for each row. Entry order here does not set row order; the
         * list built in init does.
         */
        enum class SubSection(@StringRes val nameId: Int) {
            Summary(R.string.single_employee_record_subsection_employment_summary),
            Documents(R.string.single_employee_record_subsection_employment_documents),
            Rates(R.string.single_employee_record_subsection_pay_rates),
            Checks(R.string.single_employee_record_subsection_pay_checks),
            Contact(R.string.single_employee_record_subsection_personal_contact),
            Balance(R.string.single_employee_record_subsection_time_off_balance),
            History(R.string.single_employee_record_subsection_time_off_history),
            Goals(R.string.single_employee_record_subsection_career_goals),
            Learning(R.string.single_employee_record_subsection_career_learning),
            Skills(R.string.single_employee_record_subsection_career_skills)
        }
    }
}
