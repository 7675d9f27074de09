/*
 * Callbacks that the schedule screen invokes for its close and retry buttons.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

interface ScheduleScreenContract {
    fun onCloseButtonClick()
    fun onRetryButtonClick()
}
