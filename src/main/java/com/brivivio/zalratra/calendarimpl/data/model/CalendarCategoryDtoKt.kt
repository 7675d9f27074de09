/*
 * Builds the domain category from a DTO, mapping its color alias and dropping color and editable.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.calendarimpl.domain.model.CalendarItemCategory

internal fun CalendarCategoryDto.toDomain() =
    CalendarItemCategory(
        id = categoryId,
        calendarId = calendarId,
        name = name,
        colorAlias = colorAlias.toDomain(),
    )
