/*
 * Lists TextFieldTypeOption entries minus excludeItems as menu items. Unlike the other dropdowns,
 * each TextFieldTypeSelect also receives textFieldTextState, so picking a type can replace the
 * field's text as well as the type.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

class TextFieldTypeDropdownItems(
    private val excludeItems: List<TextFieldTypeOption>,
    private val value: TextFieldTypeOption,
    private val textFieldTypeState: MutableState<TextFieldTypeOption>,
    private val textFieldTextState: MutableState<String>
) {

    /**
     * value is fixed when this object is built. The disabled item therefore follows the value
     * passed in, not later writes to textFieldTypeState.
     */
    @Composable
    operator fun ColumnScope.invoke(collapse: () -> Unit) {
        TextFieldTypeOption.entries
            .filter { !excludeItems.contains(it) }
            .forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = TextFieldTypeSelect(item, collapse, textFieldTypeState, textFieldTextState),
                    enabled = item != value
                )
            }
    }
}
