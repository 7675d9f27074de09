package com.brivivio.zalratra.corepresentation.utils.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.VisualTransformation
import com.brivivio.zalratra.corepresentation.utils.SeparatorIndices

/**
 * Abstract class to handle text transformations, specifically adding separators at specific indices and
 * changing the visual representation of the text while maintaining the same underlying data.
 *
 * @param separator The [SeparatorIndices] represents indices of the separator in the SSN.
 */
abstract class TextTransformer(internal open val separator: SeparatorIndices) : VisualTransformation {

    /**
     * Assumes one separator follows original index first and another follows index last. With 2
     * and 4, offset 3 maps to 4 and offset 5 to 7 in "123-45-6789".
     */
    internal val textTransformationOffset = object : OffsetMapping {

        override fun originalToTransformed(offset: Int): Int {
            return when {
                // offset is <= the index of the first separation character, no transformation
                offset <= separator.first -> offset
                // offset is <= the index of the second separation character, +1 to the original offset
                offset <= separator.last -> offset + 1
                // offset is > the index of the second separation character, +2 to the original offset
                else -> offset + 2
            }
        }

        // Inverse shift: with 2 and 4, transformed offset 7, just before '6', maps back to 5.
        override fun transformedToOriginal(offset: Int): Int {
            return when {
                // offset is <= the index of the first separation character + 1, no transformation
                offset <= separator.first + 1 -> offset
                // offset is <= the index of the second separation character + 2, -1 from the transformed offset
                offset <= separator.last + 2 -> offset - 1
                // offset is beyond that, -2 from the transformed offset
                else -> offset - 2
            }
        }
    }

    /**
     * This function is used to add a separator to the specific index of the text.
     *
     * @param value The original text [AnnotatedString].
     * @param separatorCharacter The separator character to be added.
     * @return The transformed string [AnnotatedString] with separator.
     */
    internal fun addSeparator(value: AnnotatedString, separatorCharacter: String): AnnotatedString {
        // Only the characters are copied, so spans on the input are not carried over.
        val trimmed = AnnotatedString.Builder()

        for (i in 0 until value.text.length) {
            trimmed.append(value.text[i])
            // The separator goes after the character at that index, so it already shows when that
            // character is the last one typed: "123" gives "123-".
            if (i == separator.first || i == separator.last) {
                trimmed.append(separatorCharacter)
            }
        }
        return trimmed.toAnnotatedString()
    }
}
