/*
 * Renders kotlinx.datetime values as text by converting each to its java.time counterpart and
 * applying a Formats entry's formatter. Values carrying or given a zone become a ZonedDateTime and
 * finish in the overload at the end.
 */
package com.brivivio.zalratra.base

import java.time.ZonedDateTime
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

fun LocalDate.format(): String {
    return Formats.Local.Date.formatter.format(this.toJavaLocalDate())
}

fun LocalTime.format(): String {
    return Formats.Local.Time.formatter.format(this.toJavaLocalTime())
}

fun LocalDateTime.format(format: Formats.Local = Formats.Local.DateTime): String {
    return format.formatter.format(this.toJavaLocalDateTime())
}

fun LocalDateTime.format(format: Formats.Zoned, timeZone: TimeZone): String {
    // ZonedDateTime.of keeps the wall-clock time and attaches the zone without shifting it.
    val time = ZonedDateTime.of(this.toJavaLocalDateTime(), timeZone.toJavaZoneId())
    return time.format(format)
}

/**
 * With the defaults, 12:00Z prints as 12:00 UTC. Passing a +02:00 zone prints 14:00 instead.
 */
fun Instant.format(
    format: Formats.Zoned = Formats.Zoned.Utc,
    timeZone: TimeZone = TimeZone.UTC,
): String {
    val time = ZonedDateTime.ofInstant(this.toJavaInstant(), timeZone.toJavaZoneId())
    return time.format(format)
}

/**
 * With no argument, the Formats.Zoned.Zone formatter is used.
 */
fun ZonedDateTime.format(format: Formats = Formats.Zoned.Zone): String =
    format.formatter.format(this)
