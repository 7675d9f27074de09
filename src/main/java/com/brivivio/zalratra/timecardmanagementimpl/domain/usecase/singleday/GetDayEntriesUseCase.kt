/*
 * Finds the worked day on a time card whose date equals the selected date. It regroups that day's
 * shifts, corrections, adjustments, pay type transactions and approval data into SingleDayEntries.
 * If no day matches, it logs an error under the time card management category and returns null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.SingleDayEntries
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCard
import kotlinx.datetime.LocalDate

internal class GetDayEntriesUseCase {
    operator fun invoke(timeCard: TimeCard, selectedDate: LocalDate): SingleDayEntries? {
        // find stops at the first match, so if two days share a date only the earlier one in the
        // list is used.
        return timeCard.daysWorked.find { day -> day.date == selectedDate }?.let { workDay ->
            SingleDayEntries(
                workedShifts = workDay.workedShifts,
                corrections = workDay.corrections,
                adjustmentEntries = workDay.adjustments,
                payTypeTransactions = workDay.payTypeTransactions,
                approvalActionState = workDay.approvalActionState,
                timeEntryApprovals = workDay.timeEntryApproval,
                adjustmentApprovals = workDay.adjustmentApproval
            )
        }.also {
            // also runs for both outcomes and passes the value through unchanged, and only the
            // null case writes the log entry.
            if (it == null) {
                Logger.error(
                    message = "timecard not found for a given date $selectedDate",
                    category = LogCategory.TimeCardManagement
                )
            }
        }
    }
}
