/*
 * Header for one calendar day; its id, the date text plus a suffix, is the key the view model
 * matches against visible items.
 */
package com.brivivio.zalratra.calendar.presentation

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.base.format
import kotlinx.datetime.LocalDate

@Stable
data class CalendarDayHeader(
    val date: LocalDate,
) {
    val id = date.toString() + "-header"

    val formattedDate: String = date.format("EEE, MMM d")
}
