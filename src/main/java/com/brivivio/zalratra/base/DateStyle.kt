package com.brivivio.zalratra.base

import java.time.format.FormatStyle

sealed class DateStyle(override val formatStyle: FormatStyle) : AdaptableStyle {
    data object Full : DateStyle(FormatStyle.FULL)
    data object FullWithoutYear : DateStyle(FormatStyle.FULL) {
        /**
         * Removes the year along with any comma, whitespace or quoted 'de' literal before it, so
         * "EEEE, MMMM d, y" becomes "EEEE, MMMM d".
         */
        private val YEAR_REGEX = ",?\\s*('de'\\s*)?y+".toRegex()
        override fun adapt(pattern: String): String = pattern.replace(YEAR_REGEX, "")
    }

    data object Long : DateStyle(FormatStyle.LONG)
    data object Medium : DateStyle(FormatStyle.MEDIUM)
    data object Short : DateStyle(FormatStyle.SHORT)

    /**
     * Used to display a "short" date but require a 4 digit year - instead
     * of "10/10/25" you may want to display "10/10/2025".
     */
    data object ShortWithYear : DateStyle(FormatStyle.SHORT) {
        private val YEAR_REGEX = "y+".toRegex()
        override fun adapt(pattern: String): String = pattern.replace(YEAR_REGEX, "yyyy")
    }

    /**
     * Used to display a "short" date but require a 4 digit year and include padding zeroes - instead
     * of "10/2/25" you may want to display "10/02/2025".
     */
    data object ShortPadded : DateStyle(FormatStyle.SHORT) {
        private val MONTH_REGEX = "M+".toRegex()
        private val DAY_REGEX = "d+".toRegex()
        private val YEAR_REGEX = "y+".toRegex()
        /**
         * Runs of any length become fixed widths, so "M/d/yy" becomes "MM/dd/yyyy".
         */
        override fun adapt(pattern: String): String = pattern
            .replace(MONTH_REGEX, "MM")
            .replace(DAY_REGEX, "dd")
            .replace(YEAR_REGEX, "yyyy")
    }
}
