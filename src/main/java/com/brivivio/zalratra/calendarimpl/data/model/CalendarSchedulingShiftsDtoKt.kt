package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.calendar.domain.model.ShiftItem
import kotlinx.datetime.TimeZone

internal fun CalendarSchedulingShiftsDto.toDomain(): ShiftItem {
    // Start and end become wall-clock times in UTC, not a local zone; a null note becomes an empty
    // string.
    return ShiftItem(
        id = id,
        position = position.toDomain(),
        note = note ?: "",
        assignedTo = assignedTo.toDomain(),
        breaks = breaks.toDomain(),
        costCenters = costCenters.toDomain(),
        dateTimeRange = relativeStartDateTime.toLocalDateTime(TimeZone.UTC) .. relativeEndDateTime.toLocalDateTime(TimeZone.UTC),
    )
}
