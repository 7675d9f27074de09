package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel

/**
 * Rebuilds a domain TimeEntry for the edit form. The employee id comes from the navigation args,
 * not from the entry.
 */
internal suspend fun SingleDayViewModel.processMainEntryEdit(entry: EntryUiModel.Time) {
    showFormsFlow(
        FormsFlowType.Edit.Time.TimeEntry(
            TimeEntry(
                entry.id,
                navArgs.employeeAndCompanyId.employeeId,
                entry.time.toLocalDateTime(),
                entry.punchType,
                entry.supervisorNote,
                entry.employeeNote,
                entry.costCenterIds,
                entry.timeEntryGuid,
            ),
        )
    )
}
