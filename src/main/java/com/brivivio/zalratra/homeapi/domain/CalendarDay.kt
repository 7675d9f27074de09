/*
 * Holds a day's total count and its items, which default to empty.
 */
package com.brivivio.zalratra.homeapi.domain

data class CalendarDay(
    val totalCount: Int,
    val items: List<CalendarItem> = emptyList(),
)
