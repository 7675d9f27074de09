package com.brivivio.zalratra.base

import android.content.Context
import kotlinx.datetime.TimeZone

object DateTimeUtils {

    const val DATE_US_FORMAT = "MM/dd/yyyy"
    const val DATE_US_FORMAT_SHORT_YEAR = "MM/dd/yy"
    const val ISO_DATE_FORMAT = "yyyy-MM-dd"
    const val ISO_DATE_US_FORMAT = "MM-dd-yyyy"
    const val TIME_24_HOUR_FORMAT = "HH:mm:ss"
    const val TIME_24_HOUR_MIN_ONLY_FORMAT = "HH:mm"

    /**
     * `hh` gives hours 1-12 with no AM/PM marker, so these two patterns alone cannot tell morning
     * from afternoon.
     */
    const val TIME_12_HOUR_FORMAT = "hh:mm:ss"
    const val TIME_12_HOUR_MIN_ONLY_FORMAT = "hh:mm"
    const val TIME_12_HOUR_FORMAT_WITH_AMPM = "hh:mm:ss a"
    const val TIME_12_HOUR_MIN_ONLY_WITH_AMPM_FORMAT = "hh:mm a"

    const val TIME_AM_PM_FORMAT = "a"
    const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"

    const val ISO_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    /**
     * The `.S`, `.SS` and `.SSS` variants each match a timestamp with exactly that many fraction
     * digits.
     */
    const val ISO_DATE_TIME_FORMAT_MS_NO_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    const val ISO_DATE_TIME_FORMAT_MS_1_DIGIT_NO_ZONE = "yyyy-MM-dd'T'HH:mm:ss.S"
    const val ISO_DATE_TIME_FORMAT_MS_2_DIGIT_NO_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SS"
    /**
     * `ZZZZZ` writes the offset with a colon, as in -08:00. `Z` in the `_TO_INSTANT` patterns
     * writes -0800.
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
     * 60 minutes × 60 seconds.
     */
    const val HOUR_AS_SECONDS = 3600
    /**
     * 60 seconds × 1,000 ms.
     */
    const val ONE_MINUTE_AS_MILLISECONDS = 60_000L

    object TimeZones {
        val GMT: java.util.TimeZone = java.util.TimeZone.getTimeZone("GMT")
    }

    fun getTimeZone(): TimeZone {
        // Read on every call, so a change to the device time zone applies to later calls.
        return TimeZone.currentSystemDefault()
    }

    fun is24HourFormat(context: Context): Boolean {
        // Follows the device's 12/24-hour setting, not the locale alone.
        return android.text.format.DateFormat.is24HourFormat(context)
    }
}
