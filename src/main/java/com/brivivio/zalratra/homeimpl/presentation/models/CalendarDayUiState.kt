/*
 * Holds a day's calendar entries as UI state, with a separately supplied total count.
 */
package com.brivivio.zalratra.homeimpl.presentation.models

data class CalendarDayUiState(
    val totalCount: Int,
    val items: List<CalendarItemUiState>,
)
