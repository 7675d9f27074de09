package com.brivivio.zalratra.onboardingpresentation.utils

import com.brivivio.zalratra.base.extensions.trimLeadingZeros
import com.brivivio.zalratra.coredata.utils.NumberParseUtils
import java.text.DecimalFormat

fun String.filterTextForPhoneNumber(): String {
    // '+' is kept anywhere, not only at the start.
    val criteria = "[^0-9+]".toRegex()
    return this.replace(criteria, "")
}

fun String.filterTextForPureNumber(): String {
    val criteria = "[^0-9]".toRegex()
    return this.replace(criteria, "")
}

/**
 * Strips all illegal characters - only allow [0-9a-zA-Z]
 */
public fun String.filterTextForNumbersAndLetters(): String {
    return this.replace("[^0-9a-zA-Z]".toRegex(), "")
}

/**
 * Filters a string to be an integer
 */
public fun String.filterTextForInteger(): String {
    return this.filterIndexed { index, it ->
        Character.isDigit(it) || (it == '-' && index == 0) // possible starting negative
    }
}

/**
 * Filters a String to be a decimal number using the specific decimal format provided.
 * Will return null if the string can't be parsed into a valid decimal.
 */
public fun String.filterTextForDecimalNumber(decimalFormat: DecimalFormat): String? {
    // Only digits and the format's decimal separator survive, so minus signs and grouping
    // separators are dropped.
    val pattern = "[^\\d${decimalFormat.decimalFormatSymbols.decimalSeparator}]".toRegex()
    val numericText = this.replace(pattern, "")
    val leadingZerosTrimmed = numericText.trimLeadingZeros().applyDecimalFormat(decimalFormat)
    // A blank result is returned as is, not as null.
    if (leadingZerosTrimmed.isNotBlank() && NumberParseUtils.parse(
            decimalFormat,
            leadingZerosTrimmed
        ) == null
    ) {
        return null
    }
    return leadingZerosTrimmed
}

private fun String.applyDecimalFormat(decimalFormat: DecimalFormat): String {
    val numberOfDecimalDigits = decimalFormat.maximumFractionDigits
    val validDecimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator
    // Split on the valid decimal separator; without one the string is left as is
    val parts = split(validDecimalSeparator)
    if (parts.size < 2) {
        return this
    }

    // Retrieve the decimal numbers after the first decimal separator
    val decimalNumbers = parts[1].take(numberOfDecimalDigits)

    // Reconstruct the string with at most maximumFractionDigits decimal numbers after the separator
    return parts[0] + validDecimalSeparator + decimalNumbers
}
