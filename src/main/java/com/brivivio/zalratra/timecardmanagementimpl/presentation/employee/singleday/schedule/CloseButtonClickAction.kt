/*
 * Adapts a ScheduleScreenContract into a no-argument function that forwards each call to its
 * close-click handler.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

private class CloseButtonClickAction(private val receiver: ScheduleScreenContract) : Function0<Unit> {
    override fun invoke() = receiver.onCloseButtonClick()
}
