/*
 * Fills a dropdown menu with one PctyMenuItem per ListItemTrailingContentConfig.Type entry that is
 * not in excludeItems. Clicking an item runs EnumDropdownTypeSelected, which stores that type in a
 * copy of config, reports it and then calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

internal class EnumDropdownItems(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val config: ListItemTrailingContentConfig,
) : @Composable ColumnScope.(collapse: () -> Unit) -> Unit {
    /**
     * Items keep the enum's declaration order. The entry equal to value stays visible but
     * disabled, so the current type is not offered again.
     */
    @Composable
    override fun invoke(
        scope: ColumnScope,
        collapse: () -> Unit,
    ) = ListItemTrailingContentConfig.Type.entries
        .filter { it !in excludeItems }
        .forEach { item ->
            PctyMenuItem(
                text = item.name,
                onClick = EnumDropdownTypeSelected(
                    item = item,
                    collapse = collapse,
                    onConfigChange = onConfigChange,
                    config = config,
                ),
                enabled = item != value,
            )
        }
}
