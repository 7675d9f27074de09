package com.brivivio.zalratra.calendarimpl.domain.model

/**
 * filterSections alone decides which categories categoriesToRequest holds.
 */
data class CalendarConfiguration(
    val calendarItemCategories: List<CalendarItemCategory>,
    val filterSections: List<FilterSection>
)
