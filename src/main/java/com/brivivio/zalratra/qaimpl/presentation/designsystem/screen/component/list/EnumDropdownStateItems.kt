/*
 * Builds the same kind of menu from ToggleableState entries instead of Type entries. Each state
 * not in excludeItems becomes a PctyMenuItem whose click, through EnumDropdownStateSelected,
 * writes that state into a copy of config and collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.state.ToggleableState

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

internal class EnumDropdownStateItems(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val config: ListItemTrailingContentConfig,
) : @Composable ColumnScope.(collapse: () -> Unit) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // Only ToggleableState entries reach EnumDropdownStateSelected, which is what its cast
        // relies on. The entry equal to value is disabled, so the current state cannot be
        // reselected.
        ToggleableState.entries
            .filter { it !in excludeItems }
            .forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = EnumDropdownStateSelected(
                        item = item,
                        collapse = collapse,
                        onConfigChange = onConfigChange,
                        config = config,
                    ),
                    enabled = item != value,
                )
            }
    }
}
