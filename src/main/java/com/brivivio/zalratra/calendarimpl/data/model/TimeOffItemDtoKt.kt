/*
 * Converts a time-off DTO into the domain TimeOffItem. The separate date and time strings are
 * parsed with two fixed formats and joined into one LocalDateTime range, and the status maps
 * one-to-one. Text that does not match either format makes parsing throw, so one bad field fails
 * the whole conversion.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.calendar.domain.model.TimeOffItem
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.format.optional

fun TimeOffItemDto.toDomain(): TimeOffItem {
    return TimeOffItem(
        id = requestId,
        requestType = requestType,
        dateTimeRange = LocalDateTime(startDate.parseDate(), startTime.parseTime())..
                LocalDateTime(endDate.parseDate(), endTime.parseTime()),
        status = status.toDomain(),
    )
}

fun TimeOffItemDto.StatusDto.toDomain(): TimeOffItem.Status {
    // Each of the seven DTO constants, Unknown included, has a domain counterpart of the same
    // name.
    when (this) {
        TimeOffItemDto.StatusDto.Pending -> return TimeOffItem.Status.Pending
        TimeOffItemDto.StatusDto.Approved -> return TimeOffItem.Status.Approved
        TimeOffItemDto.StatusDto.Denied -> return TimeOffItem.Status.Denied
        TimeOffItemDto.StatusDto.Cancelled -> return TimeOffItem.Status.Cancelled
        TimeOffItemDto.StatusDto.Taken -> return TimeOffItem.Status.Taken
        TimeOffItemDto.StatusDto.Partial -> return TimeOffItem.Status.Partial
        TimeOffItemDto.StatusDto.Unknown -> return TimeOffItem.Status.Unknown
    }
}

// Dates like "M/d/yyyy" without zero padding
private val dateFormatter = LocalDate.Format {
    monthNumber(padding = Padding.NONE)
    char('/')
    dayOfMonth(padding = Padding.NONE)
    char('/')
    year()
}
fun String.parseDate(): LocalDate {
    return LocalDate.parse(this, dateFormatter)
}

// 12-hour times like "h:mm AM", the space before the marker being optional
private val timeFormatter = LocalTime.Format {
    // The hour runs from 1 to 12 and is resolved through the marker, so "12:30 AM" becomes 00:30
    // and "1:05 PM" becomes 13:05.
    amPmHour(padding = Padding.NONE)
    char(':')
    minute(padding = Padding.NONE)
    // With the space optional, both "1:05 PM" and "1:05PM" parse.
    optional {
        char(' ')
    }
    // Only these exact uppercase markers are accepted.
    amPmMarker("AM", "PM")
}
fun String.parseTime(): LocalTime {
    return LocalTime.parse(this, timeFormatter)
}
