/*
 * Fills the trailing icon size dropdown with one menu item per size entry and wires each item to
 * trailingIconSizeItemClick.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize

/**
 * Entries in excludeItems are left out, and an empty list shows every entry. The entry equal to
 * value stays visible but disabled, so the current size cannot be picked again. Here
 * trailingIconConfig is the change callback and trailingIconConfig2 is the current config; they go
 * to trailingIconSizeItemClick as its fourth and fifth arguments, where the names run the other
 * way. The dropdown's collapse lambda is passed on, so each click closes the menu.
 */
internal fun trailingIconSizeMenu(
    excludeItems: List<Enum<PreviewIconPropertiesSize>>,
    value: Enum<PreviewIconPropertiesSize>,
    trailingIconIconConfig: PreviewIconPropertiesConfig,
    trailingIconConfig: (ListItemTrailingIconConfig) -> Unit,
    trailingIconConfig2: ListItemTrailingIconConfig
): @Composable ColumnScope.(() -> Unit) -> Unit = { collapse ->
    PreviewIconPropertiesSize.entries.filterNot(excludeItems::contains).forEach { item ->
        PctyMenuItem(
            text = item.name,
            onClick = trailingIconSizeItemClick(
                item, collapse, trailingIconIconConfig, trailingIconConfig, trailingIconConfig2),
            enabled = item != value
        )
    }
}
