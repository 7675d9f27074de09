/*
 * Extension helpers that read a TimeProvider's epoch-millisecond clock as kotlinx-datetime values,
 * build shifted or fixed providers, parse text leniently and move instants to local dates and day
 * starts. Each local conversion runs through getInstant and then a time zone, which defaults to
 * the system zone when none is passed.
 */
package com.brivivio.zalratra.base.extensions

import com.brivivio.zalratra.base.TimeProvider
import kotlin.time.Duration
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

fun TimeProvider.minusOffset(duration: Duration): TimeProvider = offset(-duration)

/**
 * The new provider calls the wrapped one on every now(), so it keeps following that clock; the
 * duration is truncated to whole milliseconds, so 1.5 ms adds 1.
 */
fun TimeProvider.offset(duration: Duration): TimeProvider = TimeProvider { now() + duration.inWholeMilliseconds }

fun TimeProvider.getInstant(): Instant = Instant.fromEpochMilliseconds(now())

/**
 * Property form of [getInstant].
 */
@get:JvmName("instant")
val TimeProvider.instant: Instant
    get() = getInstant()

fun TimeProvider.getLocalDate(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalDate =
    getLocalDateTime(timeZone = timeZone).date

fun TimeProvider.getLocalTime(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalTime =
    getLocalDateTime(timeZone = timeZone).time

fun TimeProvider.getLocalDateTime(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalDateTime =
    getInstant().toLocalDateTime(timeZone)

/**
 * Any Throwable from parsing becomes null, so malformed, empty or out-of-range text never throws;
 * the other parseOrNull variants follow the same pattern.
 */
fun Instant.Companion.parseOrNull(value: String): Instant? {
    return try {
        Instant.parse(value)
    } catch (e: Throwable) {
        null
    }
}

fun LocalDate.Companion.parseOrNull(value: String): LocalDate? {
    return try {
        LocalDate.parse(value)
    } catch (e: Throwable) {
        null
    }
}

fun LocalTime.Companion.parseOrNull(value: String): LocalTime? {
    return try {
        LocalTime.parse(value)
    } catch (e: Throwable) {
        null
    }
}

fun LocalDateTime.Companion.parseOrNull(value: String): LocalDateTime? {
    return try {
        LocalDateTime.parse(value)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Returns the same milliseconds on every call, freezing the clock at that instant.
 */
fun TimeProvider.Companion.of(instant: Instant): TimeProvider =
    TimeProvider { instant.toEpochMilliseconds() }

fun TimeProvider.Companion.of(
    localDateTime: LocalDateTime,
    timeZone: TimeZone = TimeZone.currentSystemDefault()
): TimeProvider = of(localDateTime.toInstant(timeZone))

/**
 * atStartOfDayIn picks the first valid moment of that date in the zone, which is not always 00:00.
 */
fun TimeProvider.Companion.of(
    localDate: LocalDate,
    timeZone: TimeZone = TimeZone.currentSystemDefault(),
): TimeProvider =
    of(localDate.atStartOfDayIn(timeZone))

fun Instant.toLocalDateTime(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalDateTime =
    this.toLocalDateTime(timeZone)

fun Instant.toLocalDate(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalDate =
    this.toLocalDateTime(timeZone = timeZone).date

fun Instant.toLocalTime(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalTime =
    this.toLocalDateTime(timeZone = timeZone).time

/**
 * Truncates to the start of the instant's local day in the zone, so the result depends on which
 * zone is passed.
 */
fun Instant.toMidnight(timeZone: TimeZone = TimeZone.currentSystemDefault()): Instant =
    this.toLocalDate(timeZone).atStartOfDayIn(timeZone)
