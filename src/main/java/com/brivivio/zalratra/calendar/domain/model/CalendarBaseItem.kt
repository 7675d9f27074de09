/*
 * Sealed base for calendar items; implementations must live in this module and package.
 */
package com.brivivio.zalratra.calendar.domain.model

import kotlinx.datetime.LocalDate

sealed interface CalendarBaseItem {
    val id: String
    val startDate: LocalDate
    val type: CalendarBaseItemType
}
