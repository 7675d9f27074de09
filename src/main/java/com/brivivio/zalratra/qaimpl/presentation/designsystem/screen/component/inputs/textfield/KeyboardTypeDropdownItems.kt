/*
 * Lists each KeyboardTypeOption entry not in excludeItems as a menu item. Each item gets a
 * KeyboardTypeSelect that stores the picked option in keyboardTypeState and then closes the menu
 * through collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

class KeyboardTypeDropdownItems(
    private val excludeItems: List<KeyboardTypeOption>,
    private val value: KeyboardTypeOption,
    private val keyboardTypeState: MutableState<KeyboardTypeOption>
) {

    /**
     * Items follow enum declaration order, and an empty excludeItems shows every entry. Only the
     * entry equal to value is disabled.
     */
    @Composable
    operator fun ColumnScope.invoke(collapse: () -> Unit) {
        KeyboardTypeOption.entries
            .filter { !excludeItems.contains(it) }
            .forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = KeyboardTypeSelect(item, collapse, keyboardTypeState),
                    enabled = item != value
                )
            }
    }
}
