/*
 * Gathers every pager screen callback by adding navigation, dialog, retry, paging, pay period and
 * refresh events to the per-card and add-action contracts.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components.EmployeeTimeCardContract

internal interface EmployeeTimeCardPagerContract : EmployeeTimeCardContract, AddActionContract {
    fun onBackButtonClick()

    fun onTimeCardAcknowledgementDialogAcceptClick()

    fun onDialogCancelClick()

    fun onPayrollLockedDialogConfirmClick()

    fun onRetryClick()

    /**
     * Takes the index of the page now shown.
     */
    fun onPageChange(currentPageIndex: Int)

    fun onPayPeriodClick(payPeriodId: PayPeriodId)

    fun onPullToRefresh()
}
