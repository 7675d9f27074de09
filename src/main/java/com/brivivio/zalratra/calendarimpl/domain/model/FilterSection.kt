/*
 * Groups filters under a name with section strings; getAllFilters flattens these filters.
 */
package com.brivivio.zalratra.calendarimpl.domain.model

data class FilterSection(val name: String, val sections: List<String>, val filters: List<CalendarFilter>)
