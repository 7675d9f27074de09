package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence

import java.time.DayOfWeek

import kotlinx.datetime.LocalDate

/**
 * Defines the available user actions that can be taken on current screen.
 */
interface RecurrenceContract {
    fun onSaveButtonClick()
    fun onCloseClick()
    fun onStartDateChange(date: LocalDate)
    fun onEndDateChange(date: LocalDate)
    fun onDaySelect(day: DayOfWeek)
    fun onStartDateClick()
    fun onEndDateClick()
    /**
     * Receives the switch's new checked state rather than a request to toggle it.
     */
    fun onRepeatChange(isChecked: Boolean)
}
