package com.brivivio.zalratra.corepresentation.utils.transformation

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Transformation that formats a phone number as it is inputted by the user.
 * It utilizes `phoneNumberFormatter` from Google's `libphonenumber` library.
 *
 * @param countryCode The country code to be used for formatting the phone number. Default : [COUNTRY_CODE]
 * @param maxLength Maximum length of the formatted phone number. Default is [Int.MAX_VALUE].
 * @param onNumberUpdated Callback function that gets triggered when the phone number is updated.
 */
class PhoneNumberTransformation(
    countryCode: String = COUNTRY_CODE,
    private val maxLength: Int = Int.MAX_VALUE,
    private val onNumberUpdated: (String) -> Unit,
) : VisualTransformation {
    /**
     * The formatter keeps state between inputs, so reformat clears it and replays the whole number
     * on every call.
     */
    private val phoneNumberFormatter: AsYouTypeFormatter =
        PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)

    override fun filter(text: AnnotatedString): TransformedText {
        val cursorPosition = Selection.getSelectionEnd(text)

        val transformation =
            reformat(
                text,
                cursorPosition,
            ).formatted.take(maxLength)

        return TransformedText(
            AnnotatedString(transformation),
            object : OffsetMapping {
                // Original offset n maps to just after the n-th digit shown, skipping separators.
                // For "(555) 123" the table is 0,2,3,4,7,8,9, so offset 3 gives 4. Out-of-range
                // offsets go to the end.
                override fun originalToTransformed(offset: Int): Int {
                    // Position right after each digit of the formatted number, starting with 0
                    val digitEnds =
                        transformation.mapIndexedNotNull { index, char ->
                            index.takeIf { PhoneNumberUtils.isNonSeparator(char) }?.plus(1)
                        }
                    return (listOf(0) + digitEnds).let { indices ->
                        if (offset < 0 || offset >= indices.size) indices.last() else indices[offset]
                    }
                }

                // Subtracts the separators before the offset. In "(555) 123", offset 7 has three
                // separators before it and gives 4.
                override fun transformedToOriginal(offset: Int): Int {
                    val separatorIndices =
                        transformation.mapIndexedNotNull { index, char ->
                            index.takeIf { !PhoneNumberUtils.isNonSeparator(char) }
                        }
                    return (offset - separatorIndices.count { it < offset }).coerceAtMost(maxLength)
                }
            },
        )
    }

    /**
     * Formats a phone number as the user types.
     *
     * @param phoneNumber The phone number to format.
     * @param cursor The position of the cursor in the phone number.
     * @return A `Transformation` object that contains the formatted phone number and indices of the transformed and original characters.
     */
    private fun reformat(
        phoneNumber: CharSequence,
        cursor: Int,
    ): Transformation {
        phoneNumberFormatter.clear()
        // Points at the character just before the cursor. A cursor of 0 or below becomes index 0.
        val adjustedCursor = (cursor - 1).coerceAtLeast(0)
        var formattedNumber = ""
        var lastNonSeparator: Char? = null
        var hasCursor = false

        phoneNumber.forEachIndexed { index, char ->
            if (PhoneNumberUtils.isNonSeparator(char) && char != '#' && char != '*' && (index == 0 || char != '+')) {
                // Each accepted character is fed one step late, so the one marked is the last
                // accepted at or before the adjusted cursor, when there is one.
                lastNonSeparator?.let {
                    formattedNumber = getFormattedNumber(it, hasCursor)
                    hasCursor = false
                }
                lastNonSeparator = char
            }
            if (index == adjustedCursor) {
                hasCursor = true
            }
        }
        // The last accepted character has no successor to trigger it. With none accepted, the
        // result stays empty.
        lastNonSeparator?.let { formattedNumber = getFormattedNumber(it, hasCursor) }

        val transformedIndices =
            formattedNumber
                .mapIndexed { index, char -> if (PhoneNumberUtils.isNonSeparator(char)) index else 0 }
                .filter { it != 0 }
                .toMutableList()

        var separatorCount = 0
        val originalIndices =
            formattedNumber
                .mapIndexed { index, char ->
                    if (!PhoneNumberUtils.isNonSeparator(char)) {
                        separatorCount++
                    }
                    index - separatorCount
                }
                .toMutableList()

        transformedIndices.add(transformedIndices.maxOrNull()?.let { it + 1 } ?: 0)
        originalIndices.add(originalIndices.maxOrNull()?.let { it + 1 } ?: 0)

        return Transformation(formattedNumber, transformedIndices, originalIndices)
    }

    private fun getFormattedNumber(
        lastNonSeparator: Char,
        hasCursor: Boolean,
    ): String {
        val inputNumber =
            if (hasCursor) {
                phoneNumberFormatter.inputDigitAndRememberPosition(lastNonSeparator)
            } else {
                phoneNumberFormatter.inputDigit(lastNonSeparator)
            }
        // Fires once per fed character with the partial result, so one filter call can report
        // several values and empty input reports none.
        onNumberUpdated(inputNumber)
        return inputNumber
    }

    private data class Transformation(
        val formatted: String,
        val transformedIndices: List<Int>,
        val originalIndices: List<Int>,
    )
}
