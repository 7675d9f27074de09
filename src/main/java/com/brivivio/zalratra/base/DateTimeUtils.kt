/*
 * Formats, parses and compares dates and times, moving values between kotlinx.datetime, java.time
 * and the java.util Date and SimpleDateFormat types. The DateTimeUtils object holds pattern
 * constants, a GMT zone and system-setting lookups, while the top-level extensions do the work.
 * Timestamp text goes through normalizeTimeStampIfNeeded, then the zone-aware formatter list, then
 * the zone-less list read as UTC; the first pattern that parses wins, and if none parses the
 * failure is logged and null is returned. Many formatters read the default locale and system time
 * zone at call time, so the same value can print differently once those change.
 */
package com.brivivio.zalratra.base

import android.content.Context
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.time.temporal.TemporalAdjusters
import java.util.Date
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.minus
import kotlinx.datetime.offsetAt
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaLocalTime
import kotlinx.datetime.toJavaZoneId
import kotlinx.datetime.toJavaZoneOffset
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn

/**
 * Changing a pattern constant here does not change the top-level functions below, because they
 * write out their own pattern literals.
 */
object DateTimeUtils {

    const val DATE_US_FORMAT = "MM/dd/yyyy"
    const val DATE_US_FORMAT_SHORT_YEAR = "MM/dd/yy"
    const val ISO_DATE_FORMAT = "yyyy-MM-dd"
    const val ISO_DATE_US_FORMAT = "MM-dd-yyyy"
    const val TIME_24_HOUR_FORMAT = "HH:mm:ss"
    const val TIME_24_HOUR_MIN_ONLY_FORMAT = "HH:mm"

    /**
     * Lowercase hh is the 1–12 clock hour, so without the marker used by the WITH_AMPM variants,
     * one in the morning and one in the afternoon print the same.
     */
    const val TIME_12_HOUR_FORMAT = "hh:mm:ss"
    const val TIME_12_HOUR_MIN_ONLY_FORMAT = "hh:mm"
    const val TIME_12_HOUR_FORMAT_WITH_AMPM = "hh:mm:ss a"
    const val TIME_12_HOUR_MIN_ONLY_WITH_AMPM_FORMAT = "hh:mm a"

    const val TIME_AM_PM_FORMAT = "a"
    const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"

    /**
     * Space-separated date and time with no offset; the same layout heads patternsWithoutTimezone
     * and is the default format of formatUTCToInstant.
     */
    const val ISO_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val ISO_DATE_TIME_FORMAT_MS_NO_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    const val ISO_DATE_TIME_FORMAT_MS_1_DIGIT_NO_ZONE = "yyyy-MM-dd'T'HH:mm:ss.S"
    const val ISO_DATE_TIME_FORMAT_MS_2_DIGIT_NO_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SS"
    /**
     * ZZZZZ prints the offset with a colon, or Z when it is zero, whereas the single Z of the
     * _TO_INSTANT variants prints +0000 with no colon.
     */
    const val ISO_DATE_TIME_FORMAT_MS_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    const val ISO_DATE_TIME_FORMAT_MS_ZONE_TO_INSTANT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    const val ISO_DATE_TIME_FORMAT_ZONE = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
    const val ISO_DATE_TIME_FORMAT_ZONE_TO_INSTANT = "yyyy-MM-dd'T'HH:mm:ssZ"
    const val ISO_DATE_TIME_FORMAT_MS_NO_MILLISECONDS = "yyyy-MM-dd'T'HH:mm:ss"
    const val ABBR_MONTH_DAY_FORMAT = "MMM d"
    const val MONTH_YEAR_FORMAT = "MMMM yyyy"

    const val DAY_DAY_OF_WEEK = "MMMM d"

    const val SERVICE_VERSION_FORMAT = "yy.MM"

    @Deprecated(
        message = "This pattern does not correctly correspond to locales. Use method getLocalizedDateFormat() instead.",
        replaceWith = ReplaceWith("getLocalizedDateFormat")
    )
    const val LOCALISED_DATE_FORMAT = "MMM d, YYYY"
    const val LOCALISED_TIME_FORMAT = "h:mm a"

    /**
     * Used by asGmtOffset to turn an offset in seconds into whole hours.
     */
    const val HOUR_AS_SECONDS = 3600
    const val ONE_MINUTE_AS_MILLISECONDS = 60_000L

    object TimeZones {
        /**
         * Shared java.util zone; timestampToDateInUtc and formatAsIsoDateWithUtcZone use it to
         * print in UTC.
         */
        val GMT: java.util.TimeZone = java.util.TimeZone.getTimeZone("GMT")
    }

    fun getTimeZone(): TimeZone {
        // Reads the current default zone at each call rather than caching it.
        return TimeZone.currentSystemDefault()
    }

    fun is24HourFormat(context: Context): Boolean {
        // Follows the user's 12/24-hour system setting, which can differ from the locale's usual
        // clock.
        return android.text.format.DateFormat.is24HourFormat(context)
    }
}

/**
 * Zone-less layouts, tried in order after the zone-aware ones; a match is read as UTC. Each S
 * count is fixed, so a two-digit fraction matches only the .SS entry.
 */
private val patternsWithoutTimezone = listOf(
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"),
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SS"),
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.S"),
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"),
)

/**
 * Zone-aware layouts, tried first; the single-Z patterns accept offsets such as +0200 without a
 * colon, which the ISO formatters reject.
 */
private var patternsWithTimezone = listOf(
    DateTimeFormatter.ISO_ZONED_DATE_TIME,
    DateTimeFormatter.ISO_OFFSET_DATE_TIME,
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
)

/**
 * The locale is read at call time, so the same date in MEDIUM style can come out month-first in
 * one locale and day-first in another.
 */
fun getLocalizedDateFormat(localDate:LocalDate, dateStyle: FormatStyle = FormatStyle.MEDIUM):String =
    DateTimeFormatter.ofLocalizedDate(dateStyle).withLocale(Locale.getDefault())
        .format(localDate.toJavaLocalDate())

/**
 * Collapses the parts the two dates share: Mar 5 to Mar 20 of one year prints as Mar 5—20 followed
 * by the year, Mar 5 to Apr 2 keeps both month names, and dates in different years print both
 * years.
 */
fun getDateRangeFormat(min:LocalDate, max:LocalDate):String {
    val sameYear = min.year == max.year
    val sameMonth = sameYear && min.month == max.month
    val start = DateTimeFormatter.ofPattern(if (sameYear) "MMM d" else "MMM d, y", Locale.getDefault())
        .format(min.toJavaLocalDate())
    val end = DateTimeFormatter.ofPattern(if (sameMonth) "d, y" else "MMM d, y", Locale.getDefault())
        .format(max.toJavaLocalDate())
    // Joins the two halves with an em dash (U+2014) and no spaces.
    return "$start\u2014$end"
}

fun getCurrentTimeMillis(offset: Long = 0L): Long {
    // The offset is in milliseconds and may be negative.
    return System.currentTimeMillis() + offset
}

fun getCurrentDateTimeInUtc(): String {
    // The output matches the default format of formatUTCToInstant, so the string can be parsed
    // back into an Instant.
    return getCurrentUtcDateTimeForPattern("yyyy-MM-dd HH:mm:ss")
}

fun getCurrentDateInUtc(): String {
    return getCurrentUtcDateTimeForPattern("yyyy-MM-dd")
}

fun LocalDate.format(pattern:String): String = DateTimeFormatter.ofPattern(pattern).format(this.toJavaLocalDate())
fun LocalTime.format(pattern:String): String = DateTimeFormatter.ofPattern(pattern).format(this.toJavaLocalTime())
fun ZonedDateTime.format(pattern:String): String = DateTimeFormatter.ofPattern(pattern).format(this)

/**
 * Parts 0, 1 and 2 become month, day and year, so with the default separator a value laid out as
 * MM/dd/yyyy is re-emitted in the given pattern.
 */
fun String.asFormattedDateByPattern(separator: String = "/", pattern: String): String {
    // Fewer than three parts throws IndexOutOfBoundsException, a non-numeric part throws
    // NumberFormatException and an impossible date throws DateTimeException.
    val dateParts = this.split(separator)
    return java.time.LocalDate.of(dateParts[2].toInt(), dateParts[0].toInt(), dateParts[1].toInt()).
    format(DateTimeFormatter.ofPattern(pattern))
}

fun getCurrentUtcDateTimeForPattern(pattern: String): String {
    val dtf = DateTimeFormatter.ofPattern(pattern)
    // The current time is taken in UTC, not in the device zone.
    return OffsetDateTime.now(ZoneOffset.UTC).format(dtf)
}

fun Long.timestampToDateInUtc(pattern: String): String {
    // A new SimpleDateFormat per call uses the default locale and avoids sharing a formatter that
    // is not thread-safe; only the zone is pinned to GMT.
    val sdf = SimpleDateFormat(pattern)
    sdf.timeZone = DateTimeUtils.TimeZones.GMT
    return sdf.format(Date(this))
}

fun getFileNameFormat() : String {
    // Locale.US keeps the digits ASCII whatever the device locale is, while the time itself is in
    // the default zone.
    val sdf = SimpleDateFormat(
        "yyyy-MM-dd-HH-mm-ss-SSS",
        Locale.US
    )

    // SimpleDateFormat.format accepts the Long millisecond value directly as a Number.
    return sdf.format(System.currentTimeMillis())
}



/**
 * Parses the input ISO-8601 instant string and converts it to a local date-time in the given time zone.
 */
fun String?.fromUTCToTimeZone(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalDateTime? {
    // Null input gives null, but malformed text throws from Instant.parse instead of returning
    // null.
    return if (this == null) {
        null
    } else {
        val instant = Instant.parse(this)
        instant.toLocalDateTime(timeZone)
    }
}

/**
 * Parses the text as a zone-less date-time using format and locale, then treats those fields as
 * UTC; text that does not fit the pattern throws DateTimeParseException rather than giving null.
 */
fun String?.formatUTCToInstant(
    format: String = "yyyy-MM-dd HH:mm:ss",
    locale: Locale = Locale.getDefault()
): Instant? = this?.let {
    java.time.LocalDateTime.parse(
        /* text = */ if (it.endsWith('Z')) it else it,
        /* formatter = */ DateTimeFormatter.ofPattern(format, locale)
    ).toInstant(ZoneOffset.UTC).toKotlinInstant()
}

/**
 * Returns null for null input, or for text that none of the mixed patterns can parse, in which
 * case the failure is logged.
 */
fun String?.formatMixedUTCToInstant(): Instant? = this?.parseMixedUtcToZoneDateTime()?.toInstant()?.toKotlinInstant()

/**
 * Accepts only ISO yyyy-MM-dd; any other layout or an impossible date yields null.
 */
fun String.parseIsoDate(): LocalDate? {
    return try {
        java.time.LocalDate.parse(this).toKotlinLocalDate()
    } catch (e: DateTimeParseException) {
        null
    }
}
/**
 * Zone-aware patterns go first so that an explicit offset is kept; zone-less text then falls back
 * to UTC. The log message shows the original text, not the normalized one.
 */
fun String.parseMixedUtcToZoneDateTime(): ZonedDateTime? {
    val timestamp = this.normalizeTimeStampIfNeeded()
    for (pattern in patternsWithTimezone) {
        try {
            return ZonedDateTime.parse(timestamp, pattern)
        } catch (e: DateTimeParseException) {
        }
    }

    for (pattern in patternsWithoutTimezone) {
        try {
            // ZoneId.ofOffset with an empty prefix gives the plain offset zone Z, so the result
            // carries UTC.
            return java.time.LocalDateTime.parse(timestamp, pattern).atZone(ZoneId.ofOffset("", ZoneOffset.UTC))
        } catch (e: DateTimeParseException) {
        }
    }
    Logger.error("parseMixedUtcToZoneDateTime: failed to parse date [$this]", LogCategory.General)

    return null
}

/**
 * Uses the same pattern order as parseMixedUtcToZoneDateTime but returns epoch milliseconds,
 * counting zone-less text as UTC.
 */
fun String.tryParseToEpochMilliseconds(): Long? {
    val timestamp = this.normalizeTimeStampIfNeeded()
    for (pattern in patternsWithTimezone) {
        try {
            return ZonedDateTime.parse(timestamp, pattern).toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
        }
    }

    for (pattern in patternsWithoutTimezone) {
        try {
            return java.time.LocalDateTime.parse(timestamp, pattern).toInstant(ZoneOffset.UTC).toEpochMilli()
        } catch (e: DateTimeParseException) {
        }
    }
    Logger.error("tryParseToEpochMilliseconds: failed to parse date:[$this]", LogCategory.General)

    return null
}

/**
 * Takes the input String containing a UTC date or timestamp and adjusts it to the given time zone.
 * The expected format for this method is yyyy-MM-dd HH:mm:ss
 */
fun String?.formatUTCToTimeZone(
    format: String = "yyyy-MM-dd HH:mm:ss",
    timeZone: TimeZone = TimeZone.currentSystemDefault()
): LocalDateTime? = this?.formatUTCToInstant(format)?.toLocalDateTime(timeZone)

/**
 * In 24-hour mode the result is null so the caller can omit the marker; otherwise Locale.US yields
 * AM or PM, evaluated in the default zone.
 */
fun Date.getAmPm(show24HourTime: Boolean): String? = if (show24HourTime) null else SimpleDateFormat("a", Locale.US).format(this)
fun Instant.getAmPm(show24HourTime: Boolean): String? = Date(this.toEpochMilliseconds()).getAmPm(show24HourTime)
/**
 * Unlike the Date version, this uses the default locale and then uppercases, so the marker text
 * can vary by locale.
 */
fun LocalTime.getAmPm(show24HourTime: Boolean): String? = if (show24HourTime) null else this.format("a").uppercase()

fun Date.formatAsTime(is24HourTime: Boolean, isAmPmEnabled: Boolean = false): String {
    // isAmPmEnabled matters only in 12-hour mode; SimpleDateFormat uses the default locale and
    // zone.
    val timeFormat = if (is24HourTime) "HH:mm:ss" else if (isAmPmEnabled) "hh:mm:ss a" else "hh:mm:ss"
    return SimpleDateFormat(timeFormat).format(this)
}
fun Date.formatAsTimeWithoutSeconds(is24HourTime: Boolean, isAmPmEnabled: Boolean = false): String {
    val timeFormat = getTimeFormatWithoutSeconds(is24HourTime, isAmPmEnabled)
    return SimpleDateFormat(timeFormat).format(this)
}

fun Instant.formatAsTimeWithoutSeconds(is24HourTime: Boolean, isAmPmEnabled: Boolean = false): String = Date(this.toEpochMilliseconds()).formatAsTimeWithoutSeconds(is24HourTime, isAmPmEnabled)
fun Instant.formatAsTime(is24HourTime: Boolean, isAmPmEnabled: Boolean = false): String =
    Date(this.toEpochMilliseconds()).formatAsTime(is24HourTime, isAmPmEnabled)

fun String.asLocalDateOrNull():LocalDate? =
    try {
        // Only MM/dd/yyyy parses; any other text yields null.
        java.time.LocalDate.parse(this, DateTimeFormatter.ofPattern("MM/dd/yyyy")).toKotlinLocalDate()
    } catch (e: DateTimeParseException) {
        null
    }

/**
 * Short display name of the matching java.util zone in the default locale; daylight selects the
 * summer-time name.
 */
fun TimeZone.formatShort(daylight: Boolean = false):String = java.util.TimeZone.getTimeZone(this.toJavaZoneId()).getDisplayName(daylight, java.util.TimeZone.SHORT)
/**
 * The offset is taken at the current instant, so it follows DST, and integer division drops the
 * minutes: 19800 seconds gives 5 and GMT+5, -12600 gives -3 and GMT-3, and zero prints GMT+0.
 */
fun TimeZone.asGmtOffset():String =
    this.offsetAt(getNow()).toJavaZoneOffset().totalSeconds.let {seconds ->
        val hours = seconds / DateTimeUtils.HOUR_AS_SECONDS
        "GMT${if (hours < 0) "$hours" else "+$hours"}"
    }

/**
 * Both branches format in GMT, so the offset prints as Z.
 */
fun Date.formatAsIsoDateWithUtcZone(withMs: Boolean = true): String {
    return if (withMs)
        formatAsIsoDateWithZone(DateTimeUtils.TimeZones.GMT)
    else
        formatAsIsoDateWithoutMsAndWithZone(DateTimeUtils.TimeZones.GMT)
}

/**
 * The instant is moved into the given zone before printing; ZZZZZ prints Z for a zero offset and
 * +HH:MM otherwise.
 */
fun Date.formatAsIsoDateWithZone(timeZone: java.util.TimeZone): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .withZone(timeZone.toZoneId())
        .format(this.toInstant())
fun Date.formatAsIsoDateWithoutMsAndWithZone(timeZone: java.util.TimeZone): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        .withZone(timeZone.toZoneId())
        .format(this.toInstant())

/**
 * Takes the calendar date in the system zone, so the same instant can print as a different day
 * elsewhere.
 */
fun Instant.formatAsUsDate():String = this.getDate().formatAsUsDate()
fun LocalDate.formatAsUsDate(withShortYear:Boolean = false):String  =
    this.toJavaLocalDate().format(DateTimeFormatter.ofPattern("MM/dd/${if (withShortYear) "yy" else "yyyy"}"))

/**
 * Compares calendar dates in the system zone, not a 24-hour window.
 */
fun Instant.isToday() = this.getDate() == LocalDate.getToday()
fun Instant.isYesterday() = this.getDate() == LocalDate.getToday().minus(DatePeriod(days = 1))
/**
 * Inclusive at both ends, so it covers today and the seven days before it, eight dates in all;
 * future dates are excluded.
 */
fun Instant.isWithinInPast7Days():Boolean {
    val date = this.getDate()
    val oneWeekAgo = LocalDate.getToday().minus(DatePeriod(days = 7))
    return(date >= oneWeekAgo && date <= LocalDate.getToday())
}

/**
 * Reads the system clock; isInPast, isInFuture, asGmtOffset and getLocalDateTimeNow all take the
 * current instant from here.
 */
fun getNow() = Clock.System.now()

fun LocalDate.Companion.getToday():LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault())
fun getLocalDateTimeNow(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalDateTime {
    return getNow().toLocalDateTime(timeZone)
}

fun getLocalDateTime(epochMilliseconds:Long, timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalDateTime {
    return Instant.fromEpochMilliseconds(epochMilliseconds).toLocalDateTime(timeZone)
}
fun Instant.getDate(timeZone: TimeZone = TimeZone.currentSystemDefault()) =
    this.toLocalDateTime(timeZone).date
fun Instant.getTime(timeZone: TimeZone = TimeZone.currentSystemDefault()) = this.toLocalDateTime(timeZone).time

/**
 * FULL date in the default locale and zone; uppercasing the first letter matters for locales whose
 * full date starts in lowercase.
 */
fun Instant.formatAsFullDate(): String =
    DateFormat.getDateInstance(DateFormat.FULL).format(Date(this.toEpochMilliseconds())).replaceFirstChar { it.uppercase() }

fun Instant.formatAsLongDate(): String =
    DateFormat.getDateInstance(DateFormat.LONG).format(Date(this.toEpochMilliseconds())).replaceFirstChar { it.uppercase() }

fun Instant.formatAsMediumDate(): String =
    DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(this.toEpochMilliseconds())).replaceFirstChar { it.uppercase() }

/**
 * Unlike the other DateFormat helpers, the short form is not capitalised.
 */
fun Instant.formatAsShortDate(): String =
    DateFormat.getDateInstance(DateFormat.SHORT).format(Date(this.toEpochMilliseconds()))

/**
 * Round-trips through midnight in the system zone, which maps back to the same date.
 */
fun LocalDate.formatAsShortDateWithFullYear(): String = this.toInstant().formatAsShortDateWithFullYear()

fun Instant.formatAsShortDateWithFullYear(): String {
    // Get the short date pattern for the default locale
    var pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
        FormatStyle.SHORT, null, IsoChronology.INSTANCE, Locale.getDefault()
    )

    // Check if the pattern contains 'yy' but not 'yyyy', then replace 'yy' with 'yyyy'
    if (pattern.contains("yy") && !pattern.contains("yyyy")) {
        // For example, a short pattern M/d/yy becomes M/d/yyyy, while a pattern with a single y is
        // left unchanged.
        pattern = pattern.replace("yy", "yyyy")
    }

    // Formats the date in the system zone through LocalDate.format, which uses the default locale.
    return this.toLocalDateTime(TimeZone.currentSystemDefault()).date.format(pattern)
}

/**
 * Appends the short zone name to the locale's short time pattern, for example h:mm a followed by a
 * zone abbreviation.
 */
fun Instant.formatAsShortTimeWithZone(zoneId: ZoneId = ZoneId.systemDefault()): String {
    val timeWithZonePattern =
        DateTimeFormatterBuilder.getLocalizedDateTimePattern(null, FormatStyle.SHORT, IsoChronology.INSTANCE, Locale.getDefault()) + " z"
    return this.toJavaInstant().atZone(zoneId).format(timeWithZonePattern)
}

fun Instant.formatAsFullDateTime(): String =
    DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(Date(this.toEpochMilliseconds())).replaceFirstChar { it.uppercase() }

/**
 * Joins formatAsFullDate (FULL style with the year) and formatAsTime, so the seconds are included.
 */
fun LocalDateTime.formatAsFullDateTime(is24HourTime: Boolean, isAmPmEnabled: Boolean = false): String =
    "${this.date.formatAsFullDate()} ${this.time.formatAsTime(is24HourTime, isAmPmEnabled)}".replaceFirstChar { it.uppercase() }

/**
 * Millisecond precision with no offset; the receiver's wall-clock fields print unchanged.
 */
fun LocalDateTime.formatAsIsoDateWithoutZone(): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
        .format(this.toJavaLocalDateTime())

/**
 * java.time moves a local time that falls in a DST gap forward and, in an overlap, keeps the
 * earlier offset.
 */
fun LocalDateTime.atZone(zone: TimeZone): ZonedDateTime = this.toJavaLocalDateTime().atZone(zone.toJavaZoneId())

/**
 * Prints the zoned value's local fields to the second, dropping both the fraction and the offset.
 */
fun ZonedDateTime.formatAsIsoRelativeDateTime(): String =
    "yyyy-MM-dd'T'HH:mm:ss".let { pattern ->
        format(pattern)
    }

/**
 * Keeps the instant and changes only the zone, so the wall-clock fields may shift.
 */
fun OffsetDateTime.toZonedDateTime(zone: TimeZone): ZonedDateTime =
    atZoneSameInstant(zone.toJavaZoneId())

fun Instant.getDayOfWeek():DayOfWeek = this.toLocalDateTime(TimeZone.currentSystemDefault()).dayOfWeek

/**
 * Returns the first day of the month at the start of the day (midnight).
 */
fun java.time.LocalDate.firstDayOfMonthAtStartOfDay(): java.time.LocalDateTime {
    return this.with(TemporalAdjusters.firstDayOfMonth()).atStartOfDay()
}

/**
 * Returns the last day of the month at the end of the day (just before midnight).
 */
fun java.time.LocalDate.lastDayOfMonthAtEndOfDay(): java.time.LocalDateTime {
    // LocalTime.MAX is 23:59:59.999999999, so as an inclusive upper bound this covers the whole
    // last day.
    return this.with(TemporalAdjusters.lastDayOfMonth())
        .atTime(java.time.LocalTime.MAX)
}

/**
 * The offset comes from resolving the local time in zoneId, and it prints as Z when zero.
 */
fun java.time.LocalDateTime.formatAsIsoDateTimeWithZone(zoneId: ZoneId): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(atZone(zoneId))

fun LocalDateTime.formatAsIsoDateTimeWithZone(timeZone: TimeZone): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(this.atZone(timeZone))

/**
 * atOffset attaches UTC without shifting the fields and the pattern prints only the date, so the
 * result is the receiver's own date.
 */
fun java.time.LocalDateTime.formatAsIsoDateWithUtcZone(): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd").format(atOffset(ZoneOffset.UTC))

/**
 * Midnight in the given zone, so the same date gives different milliseconds in different zones.
 */
fun LocalDate.toEpochMilliseconds(timeZone: TimeZone = TimeZone.currentSystemDefault()):Long =
    LocalDateTime(this, LocalTime(0,0))
            .toInstant(timeZone).toEpochMilliseconds()

// Resets to midnight on the date used but forces UTC for comparison purposes.
fun Instant.toMidnight(): Instant =
    this.toLocalDateTime(TimeZone.UTC).date.toInstant(TimeZone.UTC)

/**
 * Local midnight of the date in timeZone, taken as an Instant through its epoch milliseconds.
 */
private fun LocalDate.toInstant(timeZone: TimeZone = TimeZone.currentSystemDefault()): Instant =
    Instant.fromEpochMilliseconds(this.toEpochMilliseconds(timeZone))

/**
 * Uppercasing turns lowercase am/pm markers into AM/PM.
 */
fun LocalTime.formatAsTime(is24HourTime:Boolean, isAmPmEnabled: Boolean = false):String =
    this.format(if (is24HourTime) "HH:mm:ss" else if (isAmPmEnabled) "hh:mm:ss a" else "hh:mm:ss").uppercase()

fun LocalTime.formatAsTimeWithoutSeconds(is24HourTime:Boolean, isAmPmEnabled: Boolean = false):String =
    this.format(getTimeFormatWithoutSeconds(is24HourTime, isAmPmEnabled)).uppercase()
fun ZonedDateTime.formatAsTimeWithoutSeconds(is24HourTime:Boolean, isAmPmEnabled: Boolean = false):String =
    this.format(getTimeFormatWithoutSeconds(is24HourTime, isAmPmEnabled)).uppercase()

/**
 * 24-hour mode wins over isAmPmEnabled; the flag adds the a marker only in 12-hour mode.
 */
private fun getTimeFormatWithoutSeconds(is24HourTime: Boolean, isAmPmEnabled: Boolean): String {
    return when {
        (is24HourTime) -> {
            "HH:mm"
        }
        (isAmPmEnabled)-> {
            "hh:mm a"
        }
        else -> {
            "hh:mm"
        }
    }
}

/**
 * With the year it uses the locale's FULL style; without it, the fixed EEEE MMMM dd layout pads
 * the day to two digits and keeps weekday-month-day order in every locale.
 */
fun LocalDate.formatAsFullDate(withYear:Boolean = true):String =
    if (withYear) this.toJavaLocalDate().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
    else this.toJavaLocalDate().format(DateTimeFormatter.ofPattern("EEEE MMMM dd", Locale.getDefault()))

/**
 * Without the year, the MMM d pattern keeps month-first order in every locale.
 */
fun LocalDate.formatAsMediumDate(withYear:Boolean = true):String = if (withYear) this.toJavaLocalDate().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
else this.toJavaLocalDate().format(DateTimeFormatter.ofPattern("MMM d", Locale.getDefault()))

fun LocalDate.formatAsLongDate():String = this.toJavaLocalDate().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
fun LocalDate.formatAsShortDayNameWithMediumDate(): String {
    return this.toJavaLocalDate().format(
        DateTimeFormatter.ofPattern(
            "E, MMM d, yyyy", Locale.getDefault()
        )
    )
}

/**
 * Abbreviated weekday followed by the unpadded day number.
 */
fun LocalDate.formatAsShortDay(): String = this.toJavaLocalDate().format(DateTimeFormatter.ofPattern("E d", Locale.getDefault()))

/**
 * Both checks are strict comparisons, so an instant equal to now is neither past nor future.
 */
fun Instant.isInPast() = this < getNow()
fun Instant.isInFuture() = this > getNow()

/**
 * Always formatted in UTC, so the output ends in Z.
 */
fun Instant.formatAsIsoDateWithZone(withMs: Boolean = true): String = Date(this.toEpochMilliseconds()).formatAsIsoDateWithUtcZone(withMs)

/**
 * Uses midnight in UTC, so the output carries time 00:00:00 (with .000 when withMs) and Z.
 */
fun LocalDate.formatAsIsoDateWithZone(withMs: Boolean = true): String =
    this.toInstant(TimeZone.UTC).formatAsIsoDateWithZone(withMs)

/**
 * A trailing d causes everything after the last colon to be replaced with 00, so text ending :5d
 * ends :00; localized digits are then mapped to ASCII.
 */
private fun String.normalizeTimeStampIfNeeded():String =
    (if (this.endsWith("d")) this.substringBeforeLast(":") + ":00" else this).translateTimestampToEnglish()

/**
 * Maps Arabic-Indic and Extended Arabic-Indic digits to ASCII so that the ASCII-digit patterns can
 * parse text written with them; all other characters are kept.
 */
fun String.translateTimestampToEnglish():String =
    this.replace("٠", "0")
        .replace("١", "1")
        .replace("٢", "2")
        .replace("٣", "3")
        .replace("٤", "4")
        .replace("٥", "5")
        .replace("٦", "6")
        .replace("٧", "7")
        .replace("٨", "8")
        .replace("٩", "9")
        .replace("۰", "0")
        .replace("۱", "1")
        .replace("۲", "2")
        .replace("۳", "3")
        .replace("۴", "4")
        .replace("۵", "5")
        .replace("۶", "6")
        .replace("۷", "7")
        .replace("۸", "8")
        .replace("۹", "9")

/**
 * Converts through the zone id string; an id that kotlinx TimeZone.of does not accept throws.
 */
fun java.util.TimeZone.toKotlinTimeZone() = TimeZone.of(this.toZoneId().id)

/**
 * Midnight at the start of the date.
 */
fun LocalDate.toLocalDateTime() = this.atTime(LocalTime.fromSecondOfDay(0))
