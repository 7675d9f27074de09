package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.atTime

/**
 * Turns form state into repository calls for creating or editing time entries, and reports
 * navigation and focus changes through UI events.
 */
internal class FormViewModel(
    private val timeCardFormRepository: TimeCardFormRepository,
) : ViewModelWithParameters<FormParameters>(), UserSessionViewModel, FormContract {

    val isProgressing = MutableStateFlow(false)
    private val _uiEvent = UiEventChannel<UiEvent>()

    private fun clearFocus() { launch { _uiEvent.send(UiEvent.ClearFocus) } }
    private fun closeForm() { launch { _uiEvent.send(UiEvent.NavigateUp) } }

    private fun FormUiState.TimeEntryUiState.createTimeEntry() {
        // A null id marks a new entry. Edits pass the existing entry's id.
        addEditTimeEntry(entryId = null) {
            timeCardFormRepository.createTimeEntry(
                employeeAndCompanyId = parameters.employeeAndCompanyId,
                dateTime = requireNotNull(date.value).atTime(requireNotNull(time.value)),
                punchType = (typeSelection.value as TypeSelection.TimeEntry.Punch).selected,
                note = note.value.text ?: "",
                costCenterIds = costCenters.value.costCenters.map { it.id },
                myTimeCardView = parameters.isMyTimeCardView,
            ).processSubmitResponse(FormResult.Add(FormResult.AddType.Time))
        }
    }

    private fun FormUiState.TimeEntryUiState.editTimeEntry(oldTimeEntry: TimeEntry) {
        addEditTimeEntry(entryId = oldTimeEntry.id) {
            timeCardFormRepository.editTimeEntry(
                companyId = parameters.employeeAndCompanyId.companyId,
                oldTimeEntry = oldTimeEntry,
                newTimeEntry =
                    oldTimeEntry.copy(
                        time = requireNotNull(date.value).atTime(requireNotNull(time.value)),
                        punchType = (typeSelection.value as TypeSelection.TimeEntry.Punch).selected,
                        // Only the note of the current view's role comes from the form; the other one is kept.
                        supervisorNote =
                            (note.value.text ?: "").takeIf {
                                // An empty note still replaces the stored one, because takeIf
                                // tests only the view and not the text.
                                !parameters.isMyTimeCardView
                            } ?: oldTimeEntry.supervisorNote,
                        employeeNote =
                            (note.value.text ?: "").takeIf {
                                parameters.isMyTimeCardView
                            } ?: oldTimeEntry.employeeNote,
                        costCenterIds = costCenters.value.costCenters.map { it.id },
                    ),
                myTimeCardView = parameters.isMyTimeCardView,
            ).processSubmitResponse(
                FormResult.Edit(
                    entryId = oldTimeEntry.id,
                    type = FormResult.EditType.Time,
                ),
            )
        }
    }

    internal fun FormUiState.TimeEntryUiState.createMultipleTimeEntries() {
        // A form with errors returns before anything is launched.
        if (containsError) return
        launch {
            with(this@FormViewModel) {
                submitMultipleTimeEntries()
            }
        }
    }

    internal fun FormUiState.TimeEntryUiState.editTimeDurationEntry(id: String) {
        // A form with errors returns here without sending a request or changing isProgressing.
        if (containsError) return
        // Set before the coroutine starts, so it is already true when the request begins.
        isProgressing.value = true

        launch {
            timeCardFormRepository.editTimeDurationEntry(
                id = id,
                myTimeCardView = parameters.isMyTimeCardView,
                employeeAndCompanyId = parameters.employeeAndCompanyId,
                date = date.value ?: return@launch Logger.error(
                    "Date cannot be null.",
                    LogCategory.TimeCardManagement,
                ),
                duration = duration.value ?: return@launch Logger.error(
                    "Duration cannot be null.",
                    LogCategory.TimeCardManagement,
                ),
                costCenterIds = costCenters.value.costCenters.map { it.id },
                note = note.value.text ?: "",
            ).processSubmitResponse(FormResult.Edit(entryId = id, type = FormResult.EditType.Time))
        }
    }

}
