/*
 * Formats kotlinx.datetime values with a caller-given DateTimeFormatter pattern and locale,
 * converting each to java.time first. Date-time and instant values become a ZonedDateTime and
 * share the overload at the end. The locale picks localized text such as month names and the am/pm
 * marker.
 */
@file:JvmName("DateTimePatternsKt")

package com.brivivio.zalratra.base

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaLocalTime
import kotlinx.datetime.toJavaZoneId

fun LocalDate.format(pattern: String, locale: Locale = Locale.getDefault()): String {
    // A new formatter is built on every call. Unknown pattern letters make ofPattern throw, and
    // time or zone letters fail when formatting a date.
    return DateTimeFormatter.ofPattern(pattern, locale).format(this.toJavaLocalDate())
}

fun LocalTime.format(pattern: String, locale: Locale = Locale.getDefault()): String {
    return DateTimeFormatter.ofPattern(pattern, locale).format(this.toJavaLocalTime())
}

/**
 * The zone defaults to the system zone, whereas the Instant overload defaults to UTC. The wall
 * clock is kept, so the zone only shows through zone or offset letters.
 */
fun LocalDateTime.format(
    pattern: String,
    timeZone: TimeZone = TimeZone.currentSystemDefault(),
    locale: Locale = Locale.getDefault(),
): String {
    val time = ZonedDateTime.of(this.toJavaLocalDateTime(), timeZone.toJavaZoneId())
    return time.format(pattern, locale)
}

fun Instant.format(
    pattern: String,
    timeZone: TimeZone = TimeZone.UTC,
    locale: Locale = Locale.getDefault(),
): String {
    val time = ZonedDateTime.ofInstant(this.toJavaInstant(), timeZone.toJavaZoneId())
    return time.format(pattern, locale)
}

fun ZonedDateTime.format(pattern: String, locale: Locale = Locale.getDefault()): String =
    DateTimeFormatter.ofPattern(pattern, locale).format(this)
