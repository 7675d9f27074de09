/*
 * Describes one calendar entry with its start and end instants, its type, a nullable time-off
 * status and color alias, and an all-day flag.
 */
package com.brivivio.zalratra.homeapi.domain

import kotlinx.datetime.Instant

data class CalendarItem(
    val id: String,
    val title: String,
    val start: Instant,
    val end: Instant,
    val duration: String,
    val type: CalendarItemType,
    val requestStatus: TimeOffStatus?,
    val colorAlias: ColorAlias?,
    val allDay: Boolean,
)
