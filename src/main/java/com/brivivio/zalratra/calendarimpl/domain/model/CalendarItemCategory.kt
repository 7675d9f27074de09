/*
 * Ties a named, colored item category to a calendar through its id.
 */
package com.brivivio.zalratra.calendarimpl.domain.model

data class CalendarItemCategory(
    val id: String,
    val calendarId: String,
    val name: String,
    val colorAlias: ColorAlias
)
