/*
 * Click handler for a text field type item. It sets the type state, overwrites the field's text
 * with a fixed sample string for that type, and then calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.runtime.MutableState

class TextFieldTypeSelect(
    private val item: TextFieldTypeOption,
    private val collapse: () -> Unit,
    private val textFieldTypeState: MutableState<TextFieldTypeOption>,
    private val textFieldTextState: MutableState<String>
) : () -> Unit {

    override operator fun invoke() {
        textFieldTypeState.value = item

        // Sample text that fits the selected field type
        val value = when (item) {
            TextFieldTypeOption.Default -> ""
            TextFieldTypeOption.Date -> "2026-01-22"
            TextFieldTypeOption.Time -> "14:15:56"
            TextFieldTypeOption.PhoneNumber -> "5555555555"
        }

        textFieldTextState.value = value

        collapse()
    }
}
