/*
 * Maps the domain EmployeeTimeCardHome into EmployeeTimeCardHomeUi. It copies the approval count
 * and lock flag as they are, turns the corrections and errors summaries into Task entries, and
 * converts each grouped pay period through its own toUi.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardHome
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.task.Task
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.toUi
import kotlinx.collections.immutable.toImmutableList

internal fun EmployeeTimeCardHome.toUi(): EmployeeTimeCardHomeUi {
    return EmployeeTimeCardHomeUi(
        timeCardsNeedApproval = timeCardsNeedApproval,
        isPayrollLocked = isPayrollLocked,
        tasks = listOf(
            Task.Corrections(
                pendingCount = corrections.todosCount,
                timeCardCount = corrections.timeCardsCount,
            ),
            Task.Errors(
                pendingCount = errors.todosCount,
                timeCardCount = errors.timeCardsCount,
            ),
        ).toImmutableList(),
        groupedPayPeriods = groupedPayPeriods.map { it.toUi() }.toImmutableList(),
    )
}
