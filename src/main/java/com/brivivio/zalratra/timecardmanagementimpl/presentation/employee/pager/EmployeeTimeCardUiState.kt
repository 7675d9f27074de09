/*
 * Models the states of one employee's time card screen as a sealed hierarchy, where every state
 * carries the EmployeeAndCompanyId so it identifies whose card it is. Loading and Error hold only
 * that id. Loaded holds the days, the breakdown, the employee item, an optional approval progress
 * or error, and a refresh flag. It also derives from the item's approval action state which
 * approval actions apply.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardUiItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.BreakdownValue

import kotlinx.collections.immutable.ImmutableList

internal sealed class EmployeeTimeCardUiState {
    abstract val employeeAndCompanyId: EmployeeAndCompanyId

    data class Loading(
        override val employeeAndCompanyId: EmployeeAndCompanyId,
    ) : EmployeeTimeCardUiState()

    data class Loaded(
        override val employeeAndCompanyId: EmployeeAndCompanyId,
        val days: ImmutableList<DayState>,
        val breakdown: ImmutableList<BreakdownValue>,
        val info: EmployeeTimeCardUiItem,
        val approvalState: TimeCardApproveState? = null,
        val isRefreshing: Boolean,
    ) : EmployeeTimeCardUiState() {

        sealed interface TimeCardApproveState {
            data object Approving : TimeCardApproveState

            data class Error(
                val text: UiText,
            ) : TimeCardApproveState
        }

        /**
         * These flags are computed at construction from info, so a copy with a different info
         * recomputes them. For example, PendingErrors makes hasPendingErrors true and canApprove
         * false, while AlreadyApproved makes both canApprove and canUnapprove true.
         */
        val hasPendingCorrections = info.approvalActionState == ApprovalActionState.PendingCorrections
        val hasPendingErrors = info.approvalActionState == ApprovalActionState.PendingErrors
        val canApprove = !hasPendingCorrections && !hasPendingErrors
        val canUnapprove = info.approvalActionState == ApprovalActionState.AlreadyApproved
    }

    data class Error(
        override val employeeAndCompanyId: EmployeeAndCompanyId,
    ) : EmployeeTimeCardUiState()
}
