package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState

/**
 * Submits multiple time entry items via [timeCardFormRepository].
 *
 * Retrieves the list of time entry items using [getMultipleTimeEntriesItems], and if it's not null,
 * sends them along with the optional note, selected cost centers, and recurrence information.
 *
 * @param state Form UI state holding input field values and selected entry type.
 */
internal suspend fun FormViewModel.submitMultipleTimeEntries(state: FormUiState.TimeEntryUiState) {
    // A null item list ends the submit before the progress flag is raised, so nothing is sent.
    val items = state.getMultipleTimeEntriesItems() ?: return

    // This is raised only once items exist, just before the request starts.
    isProgressing.value = true

    // The note is passed as it stands and may be null, unlike the orEmpty used for corrections.
    val response = with(state) {
        timeCardFormRepository.createMultipleTimeEntries(
            entries = items,
            note = note.value.text,
            costCenterIds = costCenters.value.costCenters.map { it.id },
            recurrence = recurrence.value
        )
    }

    response.processSubmitResponse(
        successEventResultType = FormResult.Add(FormResult.AddType.Time),
    )
}
