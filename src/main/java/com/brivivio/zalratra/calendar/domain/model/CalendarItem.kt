package com.brivivio.zalratra.calendar.domain.model

import kotlinx.datetime.LocalDate

/**
 * Shares id and startDate with CalendarBaseItem but has no common supertype.
 */
sealed interface CalendarItem {
    val id: String
    val startDate: LocalDate
}
