/*
 * Parses user-entered numbers with a DecimalFormat, first stripping all whitespace and splitting
 * on the format's decimal separator. Input with no separator is parsed as is. Input with one
 * separator has any fraction digits beyond maximumFractionDigits cut off, not rounded. Any other
 * input, or any parse exception, yields null.
 */
package com.brivivio.zalratra.coredata.utils

import java.text.DecimalFormat

object NumberParseUtils {

    fun parse(decimalFormat: DecimalFormat, input: String): Number? {
        val decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator
        val cleanedInput = input.replace(Regex("\\s"), "")
        // With maximumFractionDigits 2 and separator '.', "1 234.5678" becomes "1234.5678", splits
        // into ["1234", "5678"], and 2 excess digits are dropped, so "1234.56" is parsed.
        val parts = cleanedInput.split(decimalSeparator)

        return when {
            parts.size <= 1 -> parseLambda(decimalFormat, cleanedInput)
            // More than one separator, or one separator when the format allows no fraction digits,
            // falls through to null.
            parts.size == 2 && decimalFormat.maximumFractionDigits > 0 -> {
                val decimalPart = parts.last()
                if (decimalPart.length <= decimalFormat.maximumFractionDigits) {
                    parseLambda(decimalFormat, cleanedInput)
                } else {
                    val excessDecimals = decimalPart.length - decimalFormat.maximumFractionDigits
                    val truncatedInput = cleanedInput.dropLast(excessDecimals)
                    parseLambda(decimalFormat, truncatedInput)
                }
            }
            else -> null
        }
    }

    private fun parseLambda(format: DecimalFormat, text: String): Number? = runCatching {
        format.parse(text)
    }.getOrNull()
}
