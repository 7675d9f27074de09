/*
 * Same forwarding as RetryButtonClickAction: each call invokes the receiver's retry-click handler.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

private class RetryButtonClickActionAlt(private val receiver: ScheduleScreenContract) : Function0<Unit> {
    override fun invoke() = receiver.onRetryButtonClick()
}
