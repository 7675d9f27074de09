/*
 * Declares calendar state access with a date window bounded by earliest and latest allowed dates,
 * plus a UI state holding the flattened item list.
 */
package com.brivivio.zalratra.calendar.presentation

import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.LocalDate

interface CalendarStateHandler<T> : CalendarBaseStateHandler<CalendarStateHandler.CalendarUiState<T>> {
    val initialDate: LocalDate
    val earliestAllowedDate: LocalDate
    val latestAllowedDate: LocalDate

    /**
     * The filter count defaults to zero when not given.
     */
    data class CalendarUiState<T>(
        val calendar: CalendarBaseStateHandler.UiState,
        val items: ImmutableList<CalendarLazyColumnItem<T>>,
        val selectedFilterCount: Int = 0,
    )
}
