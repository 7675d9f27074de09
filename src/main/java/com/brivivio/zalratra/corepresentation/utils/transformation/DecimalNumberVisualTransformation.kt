package com.brivivio.zalratra.corepresentation.utils.transformation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.brivivio.zalratra.base.extensions.cleanUpNumberLocalizedFormat
import com.brivivio.zalratra.corepresentation.components.withAllowed
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.util.Locale

/**
 * A utility class that formats a number string based on the local number format.
 * It also allows to restrict a formatted number by a max of allowed digits before and after the decimal separator.
 *
 * @param locale the local number format.
 * @param isNegativeValueAllowed flag allowing/restricting negative value.
 * @param maxDigitsBeforeSeparator a maximum allowed digits before a separator (but include it is there any).
 * @param maxDigitsAfterSeparator digits after a separator.
 */
open class DecimalNumberVisualTransformation(
    locale: Locale = Locale.getDefault(),
    isNegativeValueAllowed: Boolean = false,
    private val maxDigitsBeforeSeparator: Int = Int.MAX_VALUE,
    private val maxDigitsAfterSeparator: Int = 2
) : VisualTransformation {

    /**
     * The cast exposes decimalFormatSymbols. This one instance formats the visual text, formats
     * initial values and parses input, so both digit limits apply to all three.
     */
    private val numberFormat = DecimalFormat.getInstance(locale).apply {
        maximumIntegerDigits = maxDigitsBeforeSeparator
        maximumFractionDigits = maxDigitsAfterSeparator
    } as DecimalFormat

    private val decimalFormatter = DecimalFormatter(
        isNegativeValueAllowed = isNegativeValueAllowed,
        numberFormat = numberFormat
    )

    override fun filter(text: AnnotatedString): TransformedText {
        val originalString = text.text
        val formattedString = decimalFormatter.formatForVisual(originalString)

        val transformedText = AnnotatedString(
            text = formattedString,
            spanStyles = text.spanStyles,
            paragraphStyles = text.paragraphStyles
        )
        val offsetMapping = object : OffsetMapping {
            // Every offset maps to the end of the formatted text, so the cursor always stays after
            // the last character. Formatting can change the length, so no per-index mapping is
            // kept.
            override fun originalToTransformed(offset: Int) = formattedString.length

            // As the string is permanently in the edit mode it never goes here.
            // But in some rare cases it could help to fix a cursor position.
            override fun transformedToOriginal(offset: Int) = originalString.length
        }

        return TransformedText(transformedText, offsetMapping)
    }

    /**
     * The value of type [Number] to string.
     * Each symbol is placed according to the [locale] outcome in a text field, for example "1,234.5678".
     *
     * @return a value formatted as a decimal number.
     */
    fun initFormatValue(number: Number): String = numberFormat.format(number)

    /**
     * Converts the visual transformation included cleaning up the input string from extra symbols
     * if needed to an amount of type [BigDecimal].
     *
     * @param input the input value.
     * @param isNegativeValueAllowed a flag that allows to parse a negative number.
     * @return an amount or null if an output couldn't be converted.
     */
    internal fun convertToAmount(
        input: String,
        isNegativeValueAllowed: Boolean = false
    ): Amount? {
        val clearedInput = input.cleanUpNumberLocalizedFormat(
            decimalSeparator = numberFormat.decimalFormatSymbols.decimalSeparator,
            isNegativeValueAllowed = isNegativeValueAllowed
        )
        // Input that is blank after clean-up yields null, so callers clear both the text and the
        // amount.
        return if (clearedInput.isBlank())
            null
        else if (clearedInput == MINUS_SIGN)
            Amount(valueWithDecimalSeparator = MINUS_SIGN, value = null)
        else {
            // The text kept is the cleaned input, not a reformatted one, so a trailing separator
            // survives. parse returns a Long or Double here, and its string form becomes the
            // BigDecimal.
            val amount = try {
                numberFormat.parse(clearedInput)
            } catch (e: ParseException) {
                null
            }
            amount?.let { Amount(valueWithDecimalSeparator = clearedInput, value = BigDecimal(it.toString())) }
        }
    }

    /**
     * The callback that should be set on a visual text field to handle a text change
     * with the context of this visual transformation that provides the basic validation
     * and formatting.
     * The validation includes the restriction on the maximum number of digits before or after the decimal separator
     * and the format is defined by a passed-in locale or otherwise the default system locale.
     */
    fun onValueChange(
        isNegativeValueAllowed: Boolean = false,
        onTextChange: (value: String?) -> Unit,
        onAmountChange: (value: BigDecimal?) -> Unit
    ): (value: String) -> Unit = { value ->
        convertToAmount(value, isNegativeValueAllowed).withAllowed(
            maxDigitsBeforeSeparator = maxDigitsBeforeSeparator,
            maxDigitsAfterSeparator = maxDigitsAfterSeparator
        ) { amount ->
            onTextChange(amount?.valueWithDecimalSeparator)
            onAmountChange(amount?.value)
        }
    }
}

/**
 * State is keyed only on the transformation, so a later change of decimal does not reset the text.
 */
@Composable
fun rememberFormattedText(
    decimal: BigDecimal?,
    visualTransformation: DecimalNumberVisualTransformation
) = remember(visualTransformation) {
    mutableStateOf(decimal?.let { visualTransformation.initFormatValue(it) })
}

private const val MINUS_SIGN = "-"
