/*
 * Reformats typed numeric input for display. The part before the decimal separator is cleaned up,
 * parsed and re-formatted with the given DecimalFormat. Any part after the separator is appended
 * as typed. A lone minus sign passes through unchanged when negatives are allowed.
 */
package com.brivivio.zalratra.corepresentation.utils.transformation

import com.brivivio.zalratra.base.extensions.cleanUpNumberLocalizedFormat
import java.text.DecimalFormat

internal class DecimalFormatter(
    val isNegativeValueAllowed: Boolean,
    val numberFormat: DecimalFormat,
) {
    /**
     * Taken from the format's symbols so that splitting matches the format's locale.
     */
    private val decimalSeparator = numberFormat.decimalFormatSymbols.decimalSeparator

    fun formatForVisual(input: String): String {
        // negative values are limited to only 1 sign char in first position, we just need to pass that back
        if (isNegativeValueAllowed && input == "-") {
            return input
        }

        // For example, with "." as the separator, "1234.5" splits into "1234" and "5".
        val cleanUpOutput = input.split(decimalSeparator)
        // If cleanup, parsing or formatting throws, the integer part becomes empty, while any
        // fraction is still kept.
        var formattedFirstPart = runCatching {
            numberFormat.parse(cleanUpOutput[0].cleanUpNumberLocalizedFormat(
                numberFormat.decimalFormatSymbols.decimalSeparator,
                isNegativeValueAllowed
            ))
        }.fold(
            onSuccess = { numberFormat.format(it) },
            onFailure = { "" }
        )

        // Only the second piece is kept, so "1.2.3" keeps "2" and drops "3". An input ending in
        // the separator keeps it, because the second piece is empty.
        cleanUpOutput.getOrNull(1)?.let { formattedSecondPart ->
            formattedFirstPart += decimalSeparator + formattedSecondPart
        }
        return formattedFirstPart
    }
}
