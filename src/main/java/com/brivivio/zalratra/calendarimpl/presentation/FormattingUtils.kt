/*
 * Turns calendar ranges into display text: a duration made of days, hours and minutes, joined to
 * the formatted time range by a non-breaking bullet. formatDateTime formats the time range, then
 * calls toFormattedCalendarDuration, which converts both ends to instants, splits the difference
 * into parts and joins the localized parts with non-breaking spaces.
 */
package com.brivivio.zalratra.calendarimpl.presentation

import android.content.Context
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * A non-breaking space character,
 * which prevents line breaks from occurring after it.
 */
private const val NBSP = "\u00A0"

internal fun ClosedRange<LocalDateTime>.toFormattedCalendarDuration(
    context: Context,
    timeZone: TimeZone = TimeZone.UTC
): UiText {
    val startInstant = start.toInstant(timeZone)
    val endInstant = endInclusive.toInstant(timeZone)
    // With the default UTC zone every day is 24 hours long, so local clock changes don't alter the
    // result.
    val duration = endInstant - startInstant
    val days = duration.inWholeDays
    // toComponents gives the hours left after whole days and the minutes left after whole hours;
    // for 1 day 2 h 30 min this yields days 1, hours 2 and minutes 30.
    val hours = duration.toComponents { _, hours, _, _, _ -> hours }
    val minutes = duration.toComponents { _, _, minutes, _, _ -> minutes }

    val formatted = buildString {
        // Zero parts are skipped, so exactly 2 days shows only the day string.
        if (days > 0) {
            append(
                context.getString(
                    R.string.calendar_format_duration_days,
                    days
                )
            )
            if (hours > 0) {
                append(NBSP)
                append(
                    context.getString(
                        R.string.calendar_format_duration_hours,
                        hours
                    )
                )
            }
            if (minutes > 0) {
                append(NBSP)
                append(
                    context.getString(
                        R.string.calendar_format_duration_minutes,
                        minutes
                    )
                )
            }
        } else if (hours > 0) {
            append(
                context.getString(
                    R.string.calendar_format_duration_hours,
                    hours
                )
            )
            if (minutes > 0) {
                append(NBSP)
                append(
                    context.getString(
                        R.string.calendar_format_duration_minutes,
                        minutes
                    )
                )
            }
        } else {
            // Under an hour the minutes part is always shown, even at 0, and seconds are dropped.
            // A range whose end comes before its start also lands here, with negative minutes.
            append(
                context.getString(
                    R.string.calendar_format_duration_minutes,
                    minutes
                )
            )
        }
    }
    return UiText.DynamicString(formatted)
}

internal fun Context.formatDateTime(
    dateTimeRange: ClosedRange<LocalDateTime>,
    timeRange: ClosedRange<LocalTime>
): String {
    val timeRange = timeRange.format(this)

    val duration = dateTimeRange.toFormattedCalendarDuration(this)

    // listOfNotNull drops the time text if it is null, which leaves the duration on its own.
    return listOfNotNull(timeRange, duration.asString(this))
        .joinToString(separator = "$NBSP•$NBSP")
}
