package com.brivivio.zalratra.designsystem.zest.components.calendar.week

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.DayOfWeek

// Rotates the days of the week so that the list begins with startDay.
@Suppress("ListIterator")
fun getDaysOfWeek(startDay: DayOfWeek): List<DayOfWeek> {
    val entries = DayOfWeek.entries
    // startDay is a non-null DayOfWeek, so the index is 0 to 6 and never -1. For WEDNESDAY the
    // index is 2, giving WEDNESDAY through SUNDAY, then MONDAY and TUESDAY.
    val indexOf = entries.indexOf(startDay)
    return entries.drop(indexOf) + entries.take(indexOf)
}

@Composable
fun rememberDaysOfWeek(startDay: DayOfWeek): List<DayOfWeek> {
    return remember(startDay) {
        getDaysOfWeek(startDay)
    }
}
