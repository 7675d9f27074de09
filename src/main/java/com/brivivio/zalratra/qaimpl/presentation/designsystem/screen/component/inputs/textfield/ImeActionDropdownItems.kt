/*
 * Shows one menu item per ImeActionType entry not in excludeItems, labelled with the entry's name.
 * Clicking an item runs an ImeActionSelect, which writes that entry into imeActionState and then
 * calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

class ImeActionDropdownItems(
    private val excludeItems: List<ImeActionType>,
    private val value: ImeActionType,
    private val imeActionState: MutableState<ImeActionType>
) {

    /**
     * Items follow ImeActionType declaration order. The entry equal to value is disabled, so the
     * current choice is shown but can't be picked again.
     */
    @Composable
    operator fun ColumnScope.invoke(collapse: () -> Unit) {
        ImeActionType.entries
            .filter { !excludeItems.contains(it) }
            .forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = ImeActionSelect(item, collapse, imeActionState),
                    enabled = item != value
                )
            }
    }
}
