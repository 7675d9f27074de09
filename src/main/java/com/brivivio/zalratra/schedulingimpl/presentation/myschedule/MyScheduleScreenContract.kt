/*
 * Calendar screen contract over shift data, plus a callback to add a shift on a given date.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

import com.brivivio.zalratra.calendar.presentation.CalendarScreenContract
import kotlinx.datetime.LocalDate

interface MyScheduleScreenContract : CalendarScreenContract<ShiftDataUiState> {
    fun onAddShiftClick(date: LocalDate)
}
