package com.brivivio.zalratra.base

/**
 * A set of DateTime format patterns.
 */

@Deprecated(message = "Once formats in this class have no use, the class should be removed. Please do not add new patterns.")
object DateTimePatterns {

    /**
     * Get the short time pattern of hour and minute: HH => 00-23 when military, otherwise hh => 01-12 with a => am or pm; mm => 00-59
     */
    @Deprecated("Consider using format(TimeStyle, TimeFormat)")
    fun shortTime(useMilitary: Boolean) = if (useMilitary) "HH:mm" else "hh:mm a"

    /**
     * Retrieves the time pattern of hour, minute and second, with a (AM/PM) when not military
     */
    @Deprecated("Consider using format(TimeStyle, TimeFormat)")
    fun time(useMilitary: Boolean) = if (useMilitary) "HH:mm:ss" else "hh:mm:ss a"
}
