package com.brivivio.zalratra.calendar.domain.model

import kotlinx.datetime.LocalDate

/**
 * Shares id and startDate with CalendarBaseItem but has no common supertype. Open, so the
 * calendar and scheduling parts can add their own item types.
 */
interface CalendarItem {
    val id: String
    val startDate: LocalDate
}
