/*
 * Turns calendar times and spans into display text. Time ranges render as start–end and follow the
 * device's 12- or 24-hour setting. Durations render through one string resource per unit, with the
 * value passed through the ,##0.## pattern. Context.format joins an optional short day name, the
 * time range and an optional duration with bullet separators. toCalendarDuration and
 * minsToDuration turn spans into an EventDuration, and hour values are rounded half-up to two
 * decimals by setScaleAndRoundUp.
 */
package com.brivivio.zalratra.corepresentation.calendar.utils

import android.content.Context
import android.text.format.DateFormat

import com.brivivio.zalratra.base.extensions.minus
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.utils.UiText

import java.math.RoundingMode
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

import kotlin.ranges.ClosedRange
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.until

/**
 * Null parts are dropped, so with no day and no duration the result is just the time range.
 */
fun Context.format(day: DayOfWeek?, time: ClosedRange<LocalTime>, duration: EventDuration?): String {
    return listOfNotNull(
        // Short day name with its first letter upper-cased
        day?.getDisplayName(TextStyle.SHORT, Locale.getDefault())?.let { day ->
            day.takeIf { it.isNotEmpty() }
                ?.replaceFirstChar { it.uppercase(Locale.ROOT) }
                ?: day
        },
        time.format(this),
        duration?.format()?.asString(this),
    )
        .joinToString(" • ")
}

fun Context.formatHours(time: ClosedRange<LocalTime>): String {
    // The span is shown in hours, so 9:00–10:30 gives 1.5 hours.
    val duration = time.endInclusive - time.start
    return format(null, time,
        EventDuration(duration.toDouble(DurationUnit.HOURS), EventDurationUnit.Hours)
    )
}

fun LocalTime.formatTime(context: Context): String {
    // The 24-hour setting wins; otherwise a whole hour drops its minutes, so 14:00 uses h a and
    // 14:30 uses h:mm a.
    val pattern = when {
        DateFormat.is24HourFormat(context) -> "H:mm"
        this.minute == 0 -> "h a"
        else -> "h:mm a"
    }
    return format(pattern)
}

fun ClosedRange<LocalTime>.format(context: Context): String {
    return "${this.start.formatTime(context)}–${endInclusive.formatTime(context)}"
}

fun TimeRange.format(context: Context): String {
    return (from..to).format(context)
}

/**
 * Each unit picks its own string resource, and the value fills that resource after the ,##0.##
 * pattern formats it.
 */
fun EventDuration.format(): UiText {
    val res = when (unit) {
        EventDurationUnit.Seconds -> R.string.calendar_common_format_duration_seconds
        EventDurationUnit.Minutes -> R.string.duration_input_minute_format_with_symbol
        EventDurationUnit.Hours -> R.string.hour_format_with_symbol
        EventDurationUnit.Days -> R.string.calendar_common_format_duration_days
    }

    return UiText.StringResource(res, DecimalFormat(",##0.##").format(value))
}

/**
 * Returns null when other is earlier than this, because a negative span is rejected instead of
 * wrapping past midnight.
 */
fun LocalTime.hoursDurationTo(other: LocalTime): UiText? {
    return (other - this)
        .takeUnless { it < 0.seconds }
        ?.let { DecimalFormat(",##0.##").formatHoursWithSymbol(it.toDouble(DurationUnit.HOURS)) }
}

fun ClosedRange<LocalDateTime>.toCalendarDuration(timeZone: TimeZone = TimeZone.UTC): EventDuration {
    // Seconds between the two instants divided by 3600 give fractional hours, so 5400 seconds
    // gives 1.5.
    val duration : Double = start.toInstant(timeZone).until(endInclusive.toInstant(timeZone), DateTimeUnit.SECOND) / 3600.0

    return when {
        // From 24 hours up the unit is days, unrounded, so 36 hours becomes 1.5 days.
        duration >= 24 -> {
            EventDuration(
                value = duration / 24,
                unit = EventDurationUnit.Days,
            )
        }

        // Under one hour the value is in minutes, so 0.75 hours gives 45; negative spans also land
        // here.
        duration < 1 -> {
            val durationInMinutes = duration * 60
            EventDuration(
                value = durationInMinutes,
                unit = EventDurationUnit.Minutes,
            )
        }

        else -> {
            // Between 1 and 24 hours the value is rounded to two decimals, so 1.234 becomes 1.23.
            EventDuration(
                value = duration.setScaleAndRoundUp(),
                unit = EventDurationUnit.Hours,
            )
        }
    }
}

fun Duration.minsToDuration(): EventDuration {
    // Only whole minutes count, so 90.5 minutes gives 90 / 60 = 1.5; the unit stays hours even
    // past a day.
    val eventDuration = inWholeMinutes.div(60.0)
    return EventDuration(
        value = eventDuration.setScaleAndRoundUp(),
        unit = EventDurationUnit.Hours,
    )
}

/**
 * Goes through BigDecimal so HALF_UP rounding works on the decimal digits, so 2.345 becomes 2.35.
 */
private fun Double.setScaleAndRoundUp(): Double {
    return this
        .toBigDecimal()
        .setScale(2, RoundingMode.HALF_UP)
        .toDouble()
}
