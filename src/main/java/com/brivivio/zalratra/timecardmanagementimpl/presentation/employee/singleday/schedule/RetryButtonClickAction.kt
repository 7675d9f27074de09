/*
 * Wraps a ScheduleScreenContract as a no-argument function that forwards each call to its
 * retry-click handler.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

private class RetryButtonClickAction(private val receiver: ScheduleScreenContract) : Function0<Unit> {
    override fun invoke() = receiver.onRetryButtonClick()
}
