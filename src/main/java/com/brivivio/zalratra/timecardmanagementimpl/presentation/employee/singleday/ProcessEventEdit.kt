/*
 * Opens the edit forms flow for a pay-type entry by id, carrying the currently selected day, which
 * may be null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowType

internal suspend fun SingleDayViewModel.processEventEdit(entryId: String) {
    showFormsFlow(
        FormsFlowType.Edit.Time.PayTypeEntry(
            entryId,
            selectedDayOrNull,
        ),
    )
}
