/*
 * Builds the decimal-formatted text of the parent transformation, then puts the currency prefix in
 * front of it. The caller's span and paragraph styles are carried over to the result. The offset
 * mapping pins the cursor to the end of the text, so edits only happen at the end.
 */
package com.brivivio.zalratra.corepresentation.utils.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import java.util.Locale

data class CurrencyVisualTransformation(
    private val locale: Locale = Locale.getDefault(),
    private val currencyPrefix: String,
    private val maxDigitsBeforeSeparator: Int = Int.MAX_VALUE,
    private val maxDigitsAfterSeparator: Int = 2
) : DecimalNumberVisualTransformation(
    locale,
    maxDigitsBeforeSeparator = maxDigitsBeforeSeparator,
    maxDigitsAfterSeparator = maxDigitsAfterSeparator
) {
    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text
        // Only the parent's output text is used here. Its offset mapping is replaced below,
        // because the prefix shifts every position.
        val transformedText = super.filter(text)
        val out =
            currencyPrefix + transformedText.text.text
        val outText = AnnotatedString(out, text.spanStyles, text.paragraphStyles)
        return TransformedText(
            outText,
            // Cursor is always kept at the end of the text
            object : OffsetMapping {
                // Every original offset maps to the end of outText. For example, with prefix "$"
                // and an output of "$12", any offset maps to 3.
                override fun originalToTransformed(offset: Int): Int = outText.length
                // Every transformed offset, including one inside the prefix, maps back to the end
                // of the raw input.
                override fun transformedToOriginal(offset: Int): Int = originalText.length
            }
        )
    }
}
