/*
 * Opens the edit forms flow for a time entry, rebuilding a domain TimeEntry from the UI model plus
 * the employee id taken from navigation arguments.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel
import kotlinx.datetime.toKotlinLocalDateTime

internal suspend fun SingleDayViewModel.processMainEntryEdit(entry: EntryUiModel.Time) {
    // The entry time goes to a local date-time and then to the kotlinx-datetime type TimeEntry
    // takes; edit and correction permissions travel beside the entry, not inside it.
    showFormsFlow(
        FormsFlowType.Edit.Time.TimeEntry(
            value = TimeEntry(
                entry.id,
                navArgs.employeeAndCompanyId.employeeId,
                entry.time.toLocalDateTime().toKotlinLocalDateTime(),
                entry.punchType,
                entry.supervisorNote,
                entry.employeeNote,
                entry.costCenterIds,
            ),
            canEdit = entry.canEdit,
            canCreateCorrection = entry.canCreateCorrection,
        )
    )
}
