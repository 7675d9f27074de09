/*
 * Declares the callbacks the supervisor screen invokes on user input; item-level actions pass the
 * tapped PayPeriodUi or Task to the implementer, while the rest take no arguments.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.task.Task
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.PayPeriodUi

internal interface SupervisorScreenContract {

    fun onSearchBarClick()

    fun onViewAllRequiredApprovalsClick()

    fun onFilterButtonClick()

    fun onPayPeriodTotalsClick(payPeriod: PayPeriodUi)

    fun onPayPeriodDetailClick(payPeriod: PayPeriodUi)

    fun onPullToRefresh()

    fun onRetryClick()

    fun onTaskTileClick(task: Task)
}
