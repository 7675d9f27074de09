/*
 * Formats kotlinx-datetime dates, times and instants as localized text by turning each into a
 * java.time ZonedDateTime and passing it to the ZonedDateTime overloads further down. Those
 * overloads ask toPattern for the default locale's pattern at the chosen format styles, let the
 * time format and styles rewrite that pattern, and format the value with the result. Local values
 * are placed in the system default zone, while instants are read in UTC.
 */
package com.brivivio.zalratra.base

import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.chrono.Chronology
import java.time.format.DateTimeFormatterBuilder
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaLocalTime
import kotlinx.datetime.toJavaZoneId

/**
 * Midnight only fills the time part so a ZonedDateTime can be built; the pattern is requested for
 * the date style alone.
 */
fun LocalDate.format(style: DateStyle): String {
    val time = ZonedDateTime.of(
        toJavaLocalDate(),
        LocalTime.MIDNIGHT,
        ZoneId.systemDefault()
    )
    return time.format(style)
}

fun kotlinx.datetime.LocalTime.format(
    style: TimeStyle,
    timeFormat: TimeFormat = TimeFormat.Locale
): String {
    // The epoch date only fills the date part; the pattern is requested for the time style alone,
    // with the date style left null.
    val time = ZonedDateTime.of(
        java.time.LocalDate.EPOCH,
        toJavaLocalTime(),
        ZoneId.systemDefault()
    )
    return time.format(style, timeFormat)
}

fun LocalDateTime.format(style: DateStyle): String {
    val time = ZonedDateTime.of(
        toJavaLocalDateTime(),
        ZoneId.systemDefault()
    )
    return time.format(style)
}

fun LocalDateTime.format(
    style: TimeStyle,
    timeFormat: TimeFormat = TimeFormat.Locale
): String {
    val time = ZonedDateTime.of(
        toJavaLocalDateTime(),
        ZoneId.systemDefault()
    )
    return time.format(style, timeFormat)
}

fun LocalDateTime.format(
    dateStyle: DateStyle,
    timeStyle: TimeStyle,
    timeFormat: TimeFormat = TimeFormat.Locale
): String {
    val time = ZonedDateTime.of(
        toJavaLocalDateTime(),
        ZoneId.systemDefault()
    )
    return time.format(dateStyle, timeStyle, timeFormat)
}

/**
 * An instant has no zone of its own, so this and the next two overloads read it in UTC, not in the
 * system default zone used for local values.
 */
fun Instant.format(style: DateStyle): String {
    val time = ZonedDateTime.ofInstant(
        toJavaInstant(),
        TimeZone.UTC.toJavaZoneId()
    )
    return time.format(style)
}

fun Instant.format(
    style: TimeStyle,
    timeFormat: TimeFormat = TimeFormat.Locale
): String {
    val time = ZonedDateTime.ofInstant(
        toJavaInstant(),
        TimeZone.UTC.toJavaZoneId()
    )
    return time.format(style, timeFormat)
}

fun Instant.format(
    dateStyle: DateStyle,
    timeStyle: TimeStyle,
    timeFormat: TimeFormat = TimeFormat.Locale
): String {
    val time = ZonedDateTime.ofInstant(
        toJavaInstant(),
        TimeZone.UTC.toJavaZoneId()
    )
    return time.format(dateStyle, timeStyle, timeFormat)
}

fun ZonedDateTime.format(style: DateStyle): String =
    format(toPattern(style))

fun ZonedDateTime.format(
    style: TimeStyle,
    timeFormat: TimeFormat = TimeFormat.Locale
): String =
    format(toPattern(null, style, timeFormat))

fun ZonedDateTime.format(
    dateStyle: DateStyle,
    timeStyle: TimeStyle,
    timeFormat: TimeFormat = TimeFormat.Locale
): String =
    format(toPattern(dateStyle, timeStyle, timeFormat))

/**
 * Reads the default locale and its chronology on every call, so a locale change applies to the
 * next format. A null style leaves that part out of the localized pattern. The pattern then runs
 * through the time format, date style and time style adapters in that order, each working on the
 * previous result.
 */
private fun toPattern(
    dateStyle: AdaptableStyle? = null,
    timeStyle: AdaptableStyle? = null,
    timeFormat: Adaptable? = null,
): String =
    DateTimeFormatterBuilder.getLocalizedDateTimePattern(
        dateStyle?.formatStyle,
        timeStyle?.formatStyle,
        Chronology.ofLocale(Locale.getDefault()),
        Locale.getDefault()
    )
        .adapt(timeFormat)
        .adapt(dateStyle)
        .adapt(timeStyle)

/**
 * If the adapter is null, or its adapt yields null, the pattern passes through unchanged.
 */
private fun String.adapt(adaptableStyle: Adaptable?): String =
    adaptableStyle?.adapt(this) ?: this
