/*
 * Turns filter sections into a comma-separated list of category keywords by flattening all
 * sections and mapping each filter id to a keyword.
 */
@file:JvmName("CalendarConfigurationKt")

package com.brivivio.zalratra.calendarimpl.domain.model

val CalendarConfiguration.categoriesToRequest: String get() {
    // Order follows first appearance, so filters shifts-personal then celebrations-birthdays give
    // "shift,celebration"; filters matching no check are dropped.
    return this.filterSections.getAllFilters().map { filter ->
        when {
            filter.hasShifts() -> "shift"
            filter.hasTimeOffs() -> "timeoff"
            filter.hasCelebrations() -> "celebration"
            else -> null
        }
    }
        .filterNotNull()
        .distinct()
        .joinToString(",")
}

fun List<FilterSection>.getAllFilters(): List<CalendarFilter> {
    // Keeps section order and each section's filter order, and keeps duplicate filters.
    return buildList {
        this@getAllFilters.forEach {
            addAll(it.filters)
        }
    }
}
