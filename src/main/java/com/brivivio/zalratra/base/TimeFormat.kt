/*
 * Sealed clock styles that rewrite a time pattern. AmPm switches to 12-hour fields with a marker,
 * Military to 24-hour fields without one, and Locale declares no override of its own.
 */
package com.brivivio.zalratra.base

sealed class TimeFormat : Adaptable {
    data object Locale : TimeFormat()
    data object AmPm : TimeFormat() {
        override fun adapt(pattern: String): String {
            // Example: "HH:mm" becomes "hh:mm", the last 'm' is at index 4, and " a" goes in at 5,
            // giving "hh:mm a".
            val result = StringBuilder(pattern.replace("H", "h"))
            if (!result.contains("a")) {
                // Place the AM/PM marker right after the last minute or second field
                result.insert((result.indexOfLast { it == 's' || it == 'm' }) + 1, " a")
            }
            return result.toString()
        }
    }
    data object Military : TimeFormat() {
        override fun adapt(pattern: String): String {
            return pattern.replace("h", "H").replace(" a", "")
        }
    }
}
