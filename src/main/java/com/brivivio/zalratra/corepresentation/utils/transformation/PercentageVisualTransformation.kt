package com.brivivio.zalratra.corepresentation.utils.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * A utility class that formats a number string based on the local number format.
 * It also allows to restrict a formatted number by a max of allowed digits before and after the decimal separator.
 *
 * @param locale the local number format.
 * @param maxDigitsBeforeSeparator a maximum allowed digits before a separator (but include it is there any).
 * @param maxDigitsAfterSeparator digits after a separator.
 */
data class PercentageVisualTransformation(
    private val locale: Locale = Locale.getDefault(),
    private val maxDigitsBeforeSeparator: Int = Int.MAX_VALUE,
    private val maxDigitsAfterSeparator: Int = 2
) : DecimalNumberVisualTransformation(
    locale = locale,
    maxDigitsBeforeSeparator = maxDigitsBeforeSeparator,
    maxDigitsAfterSeparator = maxDigitsAfterSeparator,
    isNegativeValueAllowed = false
) {

    /**
     * Computed once per instance from the locale.
     */
    private val percentSuffix: String = getLocalizedPercentSuffix(locale)

    override fun filter(text: AnnotatedString): TransformedText {
        // Builds on the parent's formatted number and its end-pinned cursor. The suffix is never
        // part of the original text.
        val original = super.filter(text)
        val originalString = original.text.text
        val formattedString = "$originalString$percentSuffix"

        val transformedText = AnnotatedString(
            text = formattedString,
            spanStyles = text.spanStyles,
            paragraphStyles = text.paragraphStyles
        )
        // For example, "8.00" plus "%" gives length 5, so forward offsets are capped at 4.
        val offsetMapping = object : OffsetMapping {
            // In any case value should never go beyond last character with certain size of percent suffix.
            override fun originalToTransformed(offset: Int): Int =
                original.offsetMapping.originalToTransformed(offset)
                    .coerceAtMost(formattedString.length - percentSuffix.length)

            // Ensure it's not offsetting if translated to where some of the suffix part is located
            // e.g. "8|.00%" won't become "8.|00%"
            override fun transformedToOriginal(offset: Int): Int {
                // Offsets inside the suffix are pulled back to the end of the number before the
                // parent mapping is asked, so in "8.00%" offset 5 becomes 4.
                val maxOffset = offset.coerceAtMost(originalString.length)
                return original.offsetMapping.transformedToOriginal(maxOffset)
            }
        }

        return TransformedText(transformedText, offsetMapping)
    }

    /**
     * Only decimal digits, '.', ',' and the locale's decimal separator are stripped. A locale
     * printing "100 %" gives " %", and one printing "100%" gives "%".
     */
    private companion object {
        /**
         * Formats 1.0 as a percentage, then removes the digits and separators,
         * leaving only the symbol (with any surrounding space), which is appended
         * after the decimal number.
         * This means we should monitor any space
         * before % symbol and avoid it in process of cursor positioning.
         */
        fun getLocalizedPercentSuffix(locale: Locale): String =
            NumberFormat.getPercentInstance(locale).format(1.0).replace("""[\p{Nd}.,]+""".toRegex(), "")
                .replace(DecimalFormatSymbols.getInstance(locale).decimalSeparator.toString(), "")
    }
}
