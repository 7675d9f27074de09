package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.calendarimpl.domain.model.CalendarConfiguration
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarFilter
import com.brivivio.zalratra.calendarimpl.domain.model.FilterSection

private fun FilterSectionDto.toDomain(): FilterSection {
    return FilterSection(
        name = this.name,
        sections = this.sections,
        filters = this.filters.map { it.toDomain() },
    )
}

private fun FilterDto.toDomain(): CalendarFilter {
    return CalendarFilter(
        name = this.name,
        colorAlias = this.colorAlias.toDomain(),
        filterId = this.filterId,
    )
}

/**
 * Lists keep their source order, and an empty list gives an empty domain list.
 */
internal fun CalendarConfigurationDto.toDomain(): CalendarConfiguration {
    return CalendarConfiguration(
        calendarItemCategories = this.categories.map { it.toDomain() },
        filterSections = this.filterSections.map { it.toDomain() },
    )
}
