/*
 * Caps a text field's length by deleting only the newly inserted characters that go past
 * maxLength, so the earlier text stays as it was.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.delete

class MaxCharactersInputTransformation(private val maxLength: Int) : InputTransformation {
    override fun TextFieldBuffer.transformInput() {
        if (this.length <= maxLength) return
        val originalCursorPosition = this.originalSelection.min
        val numberOfCharactersToRemove = this.length - maxLength
        // Example: maxLength 5, original "abcd" with the cursor at 2, pasting "xyz" gives
        // "abxyzcd" (length 7); 2 characters are removed from 2 + (5 - 4 + 0) = 3, leaving
        // "abxcd".
        val positionToRemoveFrom = originalCursorPosition + (maxLength - this.originalText.length + this.originalSelection.length)

        this.delete(positionToRemoveFrom, positionToRemoveFrom + numberOfCharactersToRemove)
        this.placeCursorBeforeCharAt(positionToRemoveFrom)
    }
}
