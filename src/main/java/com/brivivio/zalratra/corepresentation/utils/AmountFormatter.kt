/*
 * Turns typed text or a BigDecimal into a display string formatted for the default locale, paired
 * with its numeric value. Each step builds a fresh number formatter whose maximum fraction digits
 * follow the locale's currency format. The BigDecimal overload rewrites the value as locale text
 * and hands it to the String overload. That overload parses with NumberParseUtils and chooses the
 * minimum fraction digits from how the input ends.
 */
package com.brivivio.zalratra.corepresentation.utils

import com.brivivio.zalratra.coredata.utils.NumberParseUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat

object AmountFormatter {
    private fun getDecimalFormatter(): DecimalFormat {
        val defaultFormatter = NumberFormat.getNumberInstance() as DecimalFormat
        val currencyFormatter = NumberFormat.getCurrencyInstance() as DecimalFormat
        defaultFormatter.maximumFractionDigits = currencyFormatter.maximumFractionDigits
        return defaultFormatter
    }

    /** Parses given String to FormattedAmount, or returns null if value is invalid */
    /** Specifying [minimumFractionDigits] zero prevents trailing zeros from appearing in the formatted value */
    fun parse(value: String, minimumFractionDigits: Int = 0): FormattedAmount? {
        // Blank input gives an empty string with zero, not null; null is kept for text that cannot
        // be parsed.
        if (value.isBlank()) {
            return FormattedAmount("", BigDecimal.ZERO)
        }

        val decimalSeparator = getDecimalFormatter()
            .decimalFormatSymbols.decimalSeparator

        val amount = NumberParseUtils.parse(getDecimalFormatter(), value) ?: return null

        val formatted = when {
            // The trailing separator is added back so input like "12." still shows "12." while the
            // user types decimals, since formatting alone drops it.
            value.last() == decimalSeparator -> {
                applyMinimumFractionDigits(getDecimalFormatter(), 0)
                    .format(amount) + decimalSeparator
            }
            value.endsWith("${decimalSeparator}0") -> {
                // One fraction digit needed to allow users to edit values with trailing fraction zeros
                applyMinimumFractionDigits(getDecimalFormatter(), 1)
                    .format(amount)
            }
            else -> {
                applyMinimumFractionDigits(getDecimalFormatter(), minimumFractionDigits)
                    .format(amount)
            }
        }

        return FormattedAmount(formatted, BigDecimal(amount.toString()))
    }

    fun parse(value: BigDecimal?, minimumFractionDigits: Int = 0): FormattedAmount? {
        if (value == null) {
            return FormattedAmount("", BigDecimal.ZERO)
        }

        val decimalSeparator = getDecimalFormatter()
            .decimalFormatSymbols.decimalSeparator

        // BigDecimal.toString writes a dot, so it is swapped for the locale separator before
        // reparsing, e.g. 1.5 becomes "1,5" under a comma locale.
        val amountString =
            value.toString().replace(".", decimalSeparator.toString())

        return parse(amountString, minimumFractionDigits)
    }

    /**
     * Changes and returns the given formatter; each call site passes a freshly built one, so
     * settings do not carry over between calls.
     */
    private fun applyMinimumFractionDigits(decimalFormat: DecimalFormat, newValue: Int) =
        decimalFormat.apply {
            minimumFractionDigits = newValue
        }
}
