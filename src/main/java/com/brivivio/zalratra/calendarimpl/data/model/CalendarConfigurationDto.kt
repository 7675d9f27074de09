/*
 * Serializable calendar configuration payload that holds the filter sections and item categories
 * for conversion to the domain model.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CalendarConfigurationDto(
    val filterSections: List<FilterSectionDto>,
    val categories: List<CalendarCategoryDto>,
)
