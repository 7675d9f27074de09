/*
 * Models the overview's load state: not yet loaded, loaded with calendars, configuration and a
 * nullable time-off system, or failed with a throwable.
 */
package com.brivivio.zalratra.calendarimpl.domain.model

sealed interface CalendarOverview {
    data object NotLoaded : CalendarOverview
    data class Loaded(
        val calendars: List<Calendar>,
        val configuration: CalendarConfiguration,
        val timeOffSystem: String?
    ) :
        CalendarOverview

    data class Error(val throwable: Throwable) : CalendarOverview
}
