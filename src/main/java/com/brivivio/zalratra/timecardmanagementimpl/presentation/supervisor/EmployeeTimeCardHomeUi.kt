/*
 * Holds what the supervisor screen shows when loaded: approval count, payroll lock flag, task
 * entries and grouped pay periods, plus a visibility flag derived from the count.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.task.Task
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.GroupedPayPeriodUi
import kotlinx.collections.immutable.ImmutableList

internal data class EmployeeTimeCardHomeUi(
    val timeCardsNeedApproval: Int,
    val isPayrollLocked: Boolean,
    val tasks: ImmutableList<Task>,
    val groupedPayPeriods: ImmutableList<GroupedPayPeriodUi>,
) {
    /**
     * Computed once at construction, and copy recomputes it: 3 gives true, while 0 or a negative
     * count gives false.
     */
    val isTimeCardsNeedApprovalVisible: Boolean = timeCardsNeedApproval > 0
}
