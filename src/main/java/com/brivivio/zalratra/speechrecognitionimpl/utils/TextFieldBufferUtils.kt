package com.brivivio.zalratra.speechrecognitionimpl.utils

import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.ui.text.TextRange

/**
 * Builds the text from originalText, not from edits already made to this buffer. The range must
 * lie within originalText or subSequence throws. For example, "helloworld" with the caret at 5 and
 * text "there" gives "hello there world" with selectionIndex 11.
 */
fun TextFieldBuffer.insertTextAtSelection(text: String, textRange: TextRange = selection): TextInsertionResult {
    val textBeforeSelection = originalText.subSequence(0, textRange.min).toString()
    val textAfterSelection = originalText.subSequence(textRange.max, originalText.length).toString()

    val result = StringBuilder()

    // Append text before selection
    var selectionIndex = textBeforeSelection.length
    result.append(textBeforeSelection)

    // Append space before speech-to-text if necessary
    if (textBeforeSelection.isNotEmpty() && !textBeforeSelection.last().isWhitespace() && text.isNotEmpty()) {
        // The leading space counts toward the caret offset.
        selectionIndex += " ".length
        result.append(" ")
    }

    // Append the transcribed text and update the selection index
    selectionIndex += text.length

    result.append(text)

    // Append a space after the speech-to-text if necessary
    if (textAfterSelection.isNotEmpty() && !textAfterSelection.first().isWhitespace() && text.isNotEmpty()) {
        // The trailing space is not added to selectionIndex, so the caret lands before it. When
        // text is empty, no spaces are added.
        result.append(" ")
    }

    // Append text after selection
    result.append(textAfterSelection)

    // Return the new text and the selection index
    return TextInsertionResult(
        newText = result.toString(),
        selectionIndex = selectionIndex,
    )
}
