package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.base.extensions.parseOrNull
import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.calendar.domain.model.EventItem
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * Maps the calendar item to an [EventItem] for the given [dateTimeRange].
 */
fun CalendarItemDto.toDomain(
    dateTimeRange: ClosedRange<LocalDateTime>,
    timeZone: TimeZone,
    parentDateTimeRange: ClosedRange<LocalDateTime>,
    isAllDay: Boolean,
    isMultiDay: Boolean,
) = EventItem(
    id = "${id}_${dateTimeRange.start}",
    parentEventId = id,
    categoryId = categoryId,
    title = title,
    dateTimeRange = dateTimeRange,
    timeZone = timeZone,
    parentDateTimeRange = parentDateTimeRange,
    isAllDay = isAllDay,
    isMultiDay = isMultiDay,
)

/**
 * will parse a [CalendarInstanceDto] to a [ClosedRange] of [LocalDateTime]
 * with the provided [timeZone]
 */
fun CalendarInstanceDto.parseDateTimeRange(
    timeZone: TimeZone,
): ClosedRange<LocalDateTime> {
    return parseDateTimeRange(
        startDate = startDate,
        endDate = endDate,
        timeZone = timeZone
    )
}

/**
 * will parse the provided [startDate] and [endDate] values
 * to a [ClosedRange] of [LocalDateTime] with the provided [timeZone]
 */
fun parseDateTimeRange(
    startDate: String,
    endDate: String,
    timeZone: TimeZone,
): ClosedRange<LocalDateTime> {
    // Tries a full instant first, and a bare date falls back to midnight in timeZone. Any other
    // text throws IllegalArgumentException rather than returning null.
    val startInstant = Instant.parseOrNull(startDate)
        ?: LocalDate.parseOrNull(startDate)?.atStartOfDayIn(timeZone)
        ?: throw IllegalArgumentException("Invalid startDate format: $startDate")
    // Same fallback as the start, so a date-only end means the start of that day, not its end.
    val endInstant = Instant.parseOrNull(endDate)
        ?: LocalDate.parseOrNull(endDate)?.atStartOfDayIn(timeZone)
        ?: throw IllegalArgumentException("Invalid endDate format: $endDate")
    // Both ends use the same zone. The order of start and end is not checked, so a start after the
    // end gives an empty range.
    return startInstant.toLocalDateTime(timeZone)..endInstant.toLocalDateTime(timeZone)
}
