/*
 * Declares the callbacks a time-card component raises for approving or changing status, tapping a
 * day, total hours and the notes button; implementers decide the handling.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState

internal interface EmployeeTimeCardContract {
    fun onApproveStatusChangeClick(timeCard: EmployeeTimeCardUiState)

    fun onDayClick(dayState: DayState)

    fun onTotalHoursClick()

    fun onNotesButtonClick()
}
