/*
 * Builds the body of a size dropdown menu. Each listed size becomes a menu item labelled with its
 * enum name. Clicking an item runs SizeOptionSelected, which sends the updated config and then
 * collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize

internal class SizeDropdownContent(
    private val excludeItems: List<PreviewIconPropertiesSize>,
    private val value: PreviewIconPropertiesSize,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig,
) : @Composable ColumnScope.(() -> Unit) -> Unit {
    // One menu item per size that is not excluded; the current size is disabled.
    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // Items follow enum declaration order. An empty excludeItems lists every size. An excluded
        // size gets no item at all, even when it is the current value, so it is hidden rather than
        // shown disabled.
        for (item in PreviewIconPropertiesSize.entries.filter { it !in excludeItems }) PctyMenuItem(
            text = item.name,
            onClick = SizeOptionSelected(item, collapse, onConfigChange, config),
            enabled = item != value,
        )
    }
}
