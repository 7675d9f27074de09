/*
 * Holds a filter's display name and color alias, plus the id that the category checks compare
 * against.
 */
package com.brivivio.zalratra.calendarimpl.domain.model

data class CalendarFilter(val name: String, val colorAlias: ColorAlias, val filterId: String)
