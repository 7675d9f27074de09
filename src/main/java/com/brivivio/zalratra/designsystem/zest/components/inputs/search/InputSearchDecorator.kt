/*
 * Connects a search field's decoration to Compose's TextFieldDecorator: the decorator keeps the
 * field state, placeholder text and voice-input flag, and Decoration hands them with the inner
 * text field to DecorationBox.
 */
package com.brivivio.zalratra.designsystem.zest.components.inputs.search

import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable

internal class InputSearchDecorator(
    private val state: TextFieldState,
    private val placeholder: String,
    private val voiceInputAllowed: Boolean,
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        // Arguments are positional, so their order must match DecorationBox's parameter order.
        DecorationBox(
            state,
            placeholder,
            voiceInputAllowed,
            innerTextField,
        )
    }
}
