/*
 * One day's calendar events with a totalCount not derived from events.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class CalendarDayModel(
    val totalCount: Int,
    val events: List<CalendarItemModel>,
)
