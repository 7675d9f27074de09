/*
 * One day in the calendar list: its header plus the item states shown under it.
 */
package com.brivivio.zalratra.calendar.presentation

import androidx.compose.runtime.Stable

@Stable
data class CalendarDay<T>(
    val header: CalendarDayHeader,
    val items: List<CalendarItemUiState<T>>,
)
