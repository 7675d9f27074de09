package com.brivivio.zalratra.base

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.time.ZonedDateTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.alternativeParsing
import kotlinx.datetime.format.char
import kotlinx.datetime.format.optional
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toJavaZoneId
import kotlinx.datetime.toKotlinInstant

/**
 * This is the most permissive UTC parser
 * Prefer a more specific parser if possible
 */
fun String.parseMixedUTCToInstant(): Instant? {
    val normalized = this.normalizeIsoFormat()
    // ZonedDateTime.parse needs an offset such as "+01:00" or "Z" and throws otherwise. Compact
    // offsets and strings without one fall through to MIXED_UTC_DATE_TIME_FORMAT.
    return runCatching { ZonedDateTime.parse(normalized) }
        .getOrNull()?.toInstant()?.toKotlinInstant()
        ?: MIXED_UTC_DATE_TIME_FORMAT.parseOrNull(normalized)?.toInstantUsingOffset()
        ?: run {
            // Logs the raw input, not the normalized string.
            Logger.error("parseMixedUTCToInstant: failed to parse:[$this]", LogCategory.General)
            null
        }
}

/**
 * This is the most permissive UTC parser
 * Prefer a more specific parser if possible
 */
fun String.parseMixedUTCToMillis(): Long? {
    val normalized = this.normalizeIsoFormat()
    return runCatching { ZonedDateTime.parse(normalized) }
        .getOrNull()?.toInstant()?.toEpochMilli()
        ?: MIXED_UTC_DATE_TIME_FORMAT.parseOrNull(normalized)
            ?.toInstantUsingOffset()?.toEpochMilliseconds()
        ?: run {
            Logger.errorWithStackInfo(
                "parseMixedUTCToMillis: failed to parse:[$this]", LogCategory.General
            )
            null
        }
}

/**
 * This is the most permissive UTC parser
 * Prefer a more specific parser if possible
 */
fun String.parseMixedUTCToZonedDateTime(): ZonedDateTime? {
    val normalized = this.normalizeIsoFormat()
    return runCatching { ZonedDateTime.parse(normalized) }
        .getOrNull()
        ?: MIXED_UTC_DATE_TIME_FORMAT.parseOrNull(normalized)?.toInstantUsingOffset()?.let {
            ZonedDateTime.ofInstant(
                it.toJavaInstant(), TimeZone.UTC.toJavaZoneId()
            )
        }
        ?: run {
            Logger.error("parseMixedUtcToZoneDateTime: failed to parse:[$this]", LogCategory.General)
            null
        }
}

/**
 * When the string ends with 'd', replaces everything after the last ':' with "00",
 * then converts all digits to ASCII digits.
 */
private fun String.normalizeIsoFormat(): String {
    // For example, "10:15:30d" becomes "10:15:00". With no ':' the whole string is kept, so "d" is
    // followed by ":00".
    val sanitized = if (endsWith("d")) substringBeforeLast(":") + ":00" else this
    return sanitized.translateNumbersToEnglish()
}

fun String.translateNumbersToEnglish(): String {
    return map { c ->
        if (c.isDigit()) {
            // Non-ASCII decimal digits, such as Arabic-Indic ones, map to their 0-9 value and
            // become ASCII, so the ISO parsers accept them.
            Character.getNumericValue(c).digitToChar()
        } else {
            c
        }
    }.joinToString("")
}

/**
 * Parses date, separator, time, then an optional offset.
 */
private val MIXED_UTC_DATE_TIME_FORMAT = DateTimeComponents.Format {
    date(LocalDate.Formats.ISO)
    // When parsing, lowercase 't' and a space are accepted along with 'T'.
    alternativeParsing({ char('t') }, { char(' ') }) { char('T') }
    time(LocalTime.Formats.ISO)
    optional {
        // The offset may be written as "+01:00" or "Z", "+0100", or the ISO basic form.
        alternativeParsing(
            { offset(UtcOffset.Formats.ISO_BASIC) },
            { offset(UtcOffset.Formats.FOUR_DIGITS) },
        ) {
            offset(UtcOffset.Formats.ISO)
        }
    }
}
