package com.brivivio.zalratra.corepresentation.utils.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

object DollarPrefixVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // Shift logic:
        // Shift offset one symbol right while starting with $ e.g. "$567.8900"
        // Cursor position should be placed after $ and in front of a first digit.
        val offsetTranslator = object : OffsetMapping {
            // Every original offset moves one right, past the leading "$".
            override fun originalToTransformed(offset: Int): Int = offset + 1

            // Offset 0, before "$", maps to the start. In "$567", transformed offsets 1 and 0 both
            // map to original 0.
            override fun transformedToOriginal(offset: Int): Int = if (offset < 1) {
                0
            } else {
                offset - 1
            }
        }

        return TransformedText(
            AnnotatedString("\$" + text.toString()),
            offsetTranslator
        )
    }
}
