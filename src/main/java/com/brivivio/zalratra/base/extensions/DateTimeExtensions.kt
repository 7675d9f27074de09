/*
 * Computes signed gaps in whole days or minutes between ISO date strings or epoch-millisecond
 * timestamps, and derives today's date from an injected TimeProvider.
 */
package com.brivivio.zalratra.base.extensions

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.datetime.TimeZone

/**
 * Both strings must be ISO yyyy-MM-dd; the count runs from this to otherDate, so an earlier
 * otherDate gives a negative result, and bad input is logged and returns null.
 */
fun String.daysBetween(otherDate: String): Long? {
    return try {
        val firstDate = LocalDate.parse(this)
        val secondDate = LocalDate.parse(otherDate)
        Duration.between(firstDate.atStartOfDay(), secondDate.atStartOfDay()).toDays()
    } catch (e: DateTimeParseException) {
        Logger.error("[DateTimeExtensions]::[daysBetween]::[${e.message}]", LogCategory.General)
        null
    }
}

/**
 * toDays truncates toward zero: 36 hours gives 1 and -36 hours gives -1.
 */
fun Long.getDaysBetween(otherTimestamp: Long): Long {
    val firstInstant = Instant.ofEpochMilli(this)
    val secondInstant = Instant.ofEpochMilli(otherTimestamp)
    return Duration.between(firstInstant, secondInstant).toDays()
}

/**
 * Truncates toward zero like getDaysBetween, so 90,000 ms gives 1.
 */
fun Long.getMinutesBetween(otherTimestamp: Long): Long {
    val firstInstant = Instant.ofEpochMilli(this)
    val secondInstant = Instant.ofEpochMilli(otherTimestamp)
    return Duration.between(firstInstant, secondInstant).toMinutes()
}

/**
 * Treats timeProvider.now() as epoch milliseconds and takes its calendar date in timeZone.
 */
fun getLocalDateNow(timeProvider: TimeProvider, timeZone: TimeZone): kotlinx.datetime.LocalDate {
    return kotlinx.datetime.Instant.fromEpochMilliseconds(timeProvider.now()).getDate(timeZone)
}
