/*
 * Sealed time styles, each tied to a java.time FormatStyle, where ShortWithZone reuses SHORT and
 * adapts the pattern.
 */
package com.brivivio.zalratra.base

import java.time.format.FormatStyle

sealed class TimeStyle(
    override val formatStyle: FormatStyle
) : AdaptableStyle {
    data object Full : TimeStyle(FormatStyle.FULL)
    data object Long : TimeStyle(FormatStyle.LONG)
    data object Medium : TimeStyle(FormatStyle.MEDIUM)
    data object Short : TimeStyle(FormatStyle.SHORT)
    data object ShortWithZone : TimeStyle(FormatStyle.SHORT) {
        override fun adapt(pattern: String): String {
            // Appends the zone-name field, so "h:mm a" becomes "h:mm a z".
            return "$pattern z"
        }
    }
}
