package com.brivivio.zalratra.nativeIntegration.input

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession

/**
 * What NativeInputElement keeps between compositions: the field's value, the processor that
 * applies IME edits to it, the IME session and whether the element has focus or is active.
 * Values set by chat commands reach the processor and the IME on the next composition.
 */
internal class NativeInputElementState(initialValue: String) {

    var value: TextFieldValue by mutableStateOf(TextFieldValue(initialValue, TextRange(initialValue.length)))
        private set

    val processor = EditProcessor().apply { reset(value, null) }

    var hasFocus = false

    var inputSession: TextInputSession? = null

    var isActive = false
        private set

    private var hasPendingValue = false

    fun setActive(isActive: Boolean) {
        this.isActive = isActive
    }

    /**
     * Takes a value the processor already produced from IME edits.
     */
    fun updateValue(newValue: TextFieldValue) {
        value = newValue
    }

    fun setText(text: String) {
        setPendingValue(TextFieldValue(text, TextRange(text.length)))
    }

    fun setTextAndPosition(text: String, position: Int) {
        setPendingValue(TextFieldValue(text, TextRange(position.coerceIn(0, text.length))))
    }

    fun setSelection(from: Int, to: Int) {
        val length = value.text.length
        setPendingValue(value.copy(selection = TextRange(from.coerceIn(0, length), to.coerceIn(0, length))))
    }

    /**
     * Hands a value set by chat to the processor and the running IME session.
     */
    fun onRecomposition() {
        if (hasPendingValue) {
            hasPendingValue = false
            processor.reset(value, inputSession)
        }
    }

    private fun setPendingValue(newValue: TextFieldValue) {
        value = newValue
        hasPendingValue = true
    }
}
