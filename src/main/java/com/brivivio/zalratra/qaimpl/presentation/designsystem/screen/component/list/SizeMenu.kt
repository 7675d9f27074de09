/*
 * Renders the selectable icon sizes as menu items for editing the icon in a list item's trailing
 * content. A click copies the icon config with the chosen size, nests it in a copy of
 * listItemConfig, hands that to onConfigChange and then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize

@Composable
internal fun ColumnScope.SizeMenu(
    excludeItems: List<PreviewIconPropertiesSize>,
    value: PreviewIconPropertiesSize,
    config: PreviewIconPropertiesConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    listItemConfig: ListItemTrailingContentConfig,
    collapse: () -> Unit
) {
    // Sizes in excludeItems are never listed. The current value stays visible but disabled, so the
    // menu never reports the size already set.
    PreviewIconPropertiesSize.entries.filterNot { it in excludeItems }.forEach { item ->
        PctyMenuItem(
            text = item.name,
            onClick = {
                val newConfig = config.copy(size = item)
                onConfigChange(
                    listItemConfig.copy(
                        iconProperties = newConfig
                    )
                )
                collapse()
            },
            enabled = item != value
        )
    }
}
