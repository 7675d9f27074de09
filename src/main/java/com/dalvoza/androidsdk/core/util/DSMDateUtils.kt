package com.dalvoza.androidsdk.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DSMDateUtils {
    companion object {
        private var TAG: String = "DSMDateUtils"

        /**
         * Used by every method here, so parsing and formatting always use the UTC zone and US
         * locale, whatever the device settings. SimpleDateFormat is not thread-safe, so each read
         * builds a new one.
         */
        private val DATE_FORMAT
            get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        /**
         * Formats the string date into a [Date]
         *
         * @param dateString to be formatted
         * @return [Date] if formatting was successful or null
         */
        fun getDate(dateString: String?) = try {
            dateString?.let {
                DATE_FORMAT.parse(it)
            }
        } catch (e: Exception) {
            DSMLog.e(TAG, "Error in getting Date from dateString: ${e.message}")
            null
        }

        /**
         * Formats current date into [Date] with UTC timezone.
         *
         * @return [Date] formatted with UTC timezone
         */
        fun getTodaysDate() = try {
            DATE_FORMAT.parse(
                DATE_FORMAT.format(Date())
            )
        } catch (e: Exception) {
            DSMLog.e(TAG, "Error in getting Date with UTC TimeZone")
            null
        } ?: Date()

        /**
         * Formats the input [Date] to String
         *
         * @param date to be formatted
         * @return formatted [Date]
         */
        fun format(date: Date): String = DATE_FORMAT.format(date)

        /**
         * Formats the [Date] in UTC and appends the Z at the end
         *
         * @param date to be formatted
         * @return String formatted [Date]
         */
        fun formatInUTC(date: Date) = DATE_FORMAT.format(date) + "Z"

        /**
         * Creates the format for an account which is used while formatting the date for display purposes.
         *
         * @param dateFormat string of the type of format e.g. MMM dd, yyyy
         * @param timeFormat string of the type of time format, or None
         * @param showAMPM string type of whether AM/PM is to be shown or not
         */
        fun getAccountDateFormat(
            dateFormat: String,
            timeFormat: String?,
            showAMPM: String?
        ): String {
            var result = dateFormat
            var isTimeZoneSupported = false
            // "none" matches in any case, but showAMPM must be exactly "true". Example: "MMM dd,
            // yyyy", "hh:mm", "true" gives "MMM dd, yyyy | hh:mm a z".
            if (timeFormat != null && timeFormat.lowercase(Locale.getDefault()) != "none") {
                val formatString = "$result | $timeFormat"
                if (isValidDateFormat(formatString)) {
                    result = formatString
                    isTimeZoneSupported = true
                }
            }
            // Added even when the time part was rejected, so the result can end with " a" and no
            // time.
            if (showAMPM != null && showAMPM == "true") result += " a"
            if (timeFormat != null && timeFormat.lowercase(Locale.getDefault()) != "none" && isTimeZoneSupported) {
                result += " z"
            }
            return result
        }

        /**
         * Checks if the date format provided is valid
         *
         * @param dateFormat string of the type of format e.g. MMM dd, yyyy
         */
        fun isValidDateFormat(dateFormat: String): Boolean {
            return try {
                SimpleDateFormat(dateFormat, Locale.getDefault())
                true
            } catch (e: java.lang.Exception) {
                // Invalid format
                false
            }
        }
    }
}
