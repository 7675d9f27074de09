/*
 * Defines presentation state for a calendar as a flow of state of type T, alongside an
 * initialValue of the same type. Callers drive it by selecting a date and by setting or clearing a
 * day index. UiState bundles the selected date, start date, day indicators and week start.
 */
package com.brivivio.zalratra.calendar.presentation

import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayIndicator
import java.time.DayOfWeek
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate

interface CalendarBaseStateHandler<T> {

    class UiState(
        val selectedDate: LocalDate,
        val startDate: LocalDate,
        val dayIndicators: ImmutableList<DayIndicator>,
        val workWeekStartDay: DayOfWeek = DayOfWeek.SUNDAY,
        val dayIndex: Int? = null,
    )

    val initialValue: T

    val calendarUiState: Flow<T>

    fun selectDate(date: LocalDate)

    fun setDayIndex(index: Int)

    fun clearDayIndex()
}
