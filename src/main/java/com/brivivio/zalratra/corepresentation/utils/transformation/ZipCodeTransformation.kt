package com.brivivio.zalratra.corepresentation.utils.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

private const val HYPHEN_INDEX = 5
private const val MAX_CHARS = 9

/**
 * A VisualTransformation implementation for zip codes.
 *
 * Formats the input text into the standard zip code format: "12345-6789" or "12345" if only 5 digits are present.
 * If the un-transformed input has more than 9 digits, the extra digits are discarded.
 * If the un-transformed input has less than 9 digits, only the present digits are kept.
 *
 * Also provides an OffsetMapping implementation to correctly adjust the cursor position
 * between original and transformed text.
 */
class ZipCodeTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // The offsets below are counted against text, so they line up with trimmed only when text
        // holds nothing but digits.
        val trimmed = text.filter { it.isDigit() }.take(MAX_CHARS)
        // The hyphen appears only with a sixth digit: "12345" stays as is, "123456" becomes
        // "12345-6".
        val transformed = if (trimmed.length > HYPHEN_INDEX) {
            val firstPart = trimmed.subSequence(0, HYPHEN_INDEX)
            val secondPart = trimmed.subSequence(HYPHEN_INDEX, trimmed.length)
            "$firstPart-$secondPart"
        } else {
            trimmed.toString()
        }
        return TransformedText(
            text = AnnotatedString(transformed),
            offsetMapping = object : OffsetMapping {

                override fun originalToTransformed(offset: Int): Int {
                    val modifier = offset.getModifier()
                    return (offset + modifier).coerceAtMost(transformed.length)
                }

                // For "123456789", transformed offset 7 maps to 6. Offset 10 gets no modifier and
                // is clamped to 9.
                override fun transformedToOriginal(offset: Int): Int {
                    val modifier = offset.getModifier()
                    return (offset - modifier).coerceAtMost(minOf(MAX_CHARS, text.length))
                }
            },
        )
    }

    // Offsets after the hyphen are shifted by one
    private fun Int.getModifier(): Int {
        // Offsets 6 through 9 sit past the hyphen and shift by one. Offset 5 stays before it.
        val hyphenIndex = HYPHEN_INDEX + 1
        return if (this in hyphenIndex until MAX_CHARS + 1) 1 else 0
    }
}
