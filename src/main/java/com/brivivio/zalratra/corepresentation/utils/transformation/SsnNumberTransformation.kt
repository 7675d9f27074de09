package com.brivivio.zalratra.corepresentation.utils.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import com.brivivio.zalratra.corepresentation.utils.SeparatorIndices

/**
 * This class is used to format SSN numbers in a specific pattern.
 *
 * It extends the [TextTransformer] class which allows for the transformation of the text in UI fields.
 * @param isSsnShown A boolean value to decide whether the SSN number should be shown or not.
 *                   If it is false, every digit of the SSN number is replaced by a cover character. Default is false.
 * @param separator The [SeparatorIndices] represents indices of the separator in the SSN. The default separator indices are first = 2 and last = 4.
 */
class SsnNumberTransformation(
    private val isSsnShown: Boolean = false,
    separator: SeparatorIndices = SeparatorIndices(
        first = 2,
        last = 4,
    )
) : TextTransformer(separator) {

    override fun filter(text: AnnotatedString): TransformedText {

        // With the default indices, "123456789" becomes "123-45-6789".
        val ssnNumber = addSeparator(text, "-")

        // Concealing swaps digits one for one and keeps the hyphens. The length is unchanged, so
        // the shared offset mapping still fits.
        val transformedSsnTextToShow = when {
            isSsnShown -> ssnNumber
            else -> AnnotatedString(ssnNumber.text.conceal())
        }

        return TransformedText(
            transformedSsnTextToShow,
            textTransformationOffset
        )
    }


    private fun String.conceal(cover: Char = '⬤') =
        map { if (it.isDigit()) cover else it }
        .joinToString(separator = "")

}
