package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import kotlinx.datetime.atTime

/**
 * Submits a time entry addition or edit request to add a time correction based on the given [entry] data.
 *
 * This function prepares and sends the request to add a time correction using form field values
 * such as correction reason, note, date, time, cost centers, and selected time entry type. It determines 
 * the correct [CorrectionType] (AddTime, FillTime, or EditTime) based on the entry type.
 *
 * If the correction flag is disabled in the [state], it triggers [blockIfCorrectionReasonNotNeeded] and exits early.
 *
 * @param entryId The ID of the time entry being edited, or null when a new one is added.
 * @param blockIfCorrectionReasonNotNeeded A suspending callback to execute when no correction is needed.
 */
internal suspend fun FormViewModel.submitAddEditTimeEntry(
    state: FormUiState.TimeEntryUiState,
    entry: ScreenType.TimeEntry,
    entryId: String?,
    blockIfCorrectionReasonNotNeeded: suspend () -> Unit,
) {
    // When corrections are off, the callback handles the submit and no correction request is sent.
    if (!state.useCorrection) {
        blockIfCorrectionReasonNotNeeded.invoke()
        return
    }

    // An Add that carries a missed punch id fills that punch (FillTime), and one without it adds
    // new time (AddTime). Any other entry type returns without a request.
    val correctionType = when (entry) {
        is ScreenType.TimeEntry.Add -> if (entry.missedPunchId == null) CorrectionType.AddTime else CorrectionType.FillTime
        is ScreenType.TimeEntry.Edit -> CorrectionType.EditTime
        else -> return
    }

    // requireNotNull throws if the date or time is unset. An empty reason or note is sent as an
    // empty string.
    val response = createAddEditTimeCorrectionUseCase.createAddTimeCorrection(
        employeeAndCompanyId = parameters.employeeAndCompanyId,
        correctionType = correctionType,
        employeeNote = state.note.value.text.orEmpty(),
        requestComment = state.correctionReason.value.text.orEmpty(),
        punchEventTime = requireNotNull(state.date.value).atTime(requireNotNull(state.time.value)),
        costCenterIds = state.costCenters.value.costCenters.map { it.id },
        punchType = state.typeSelection.value.selected,
        entryId = entryId,
        missedPunchId = (entry as? ScreenType.TimeEntry.Add)?.missedPunchId,
        isMyTimeCardView = parameters.isMyTimeCardView
    )

    // Add and edit corrections both report success as a Correction add.
    response.processSubmitResponse(
        successEventResultType = FormResult.Add(FormResult.AddType.Correction),
    )
}
