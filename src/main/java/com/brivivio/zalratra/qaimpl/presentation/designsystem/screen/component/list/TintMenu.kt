/*
 * Renders the selectable featured-icon colors as menu items for tinting the icon in a list item's
 * trailing content. A click copies the icon config with the chosen color, nests it in a copy of
 * listItemConfig, reports it through onConfigChange and then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

@Composable
internal fun ColumnScope.TintMenu(
    excludeItems: List<PctyFeaturedIconColor>,
    value: PctyFeaturedIconColor,
    config: PreviewIconPropertiesConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    listItemConfig: ListItemTrailingContentConfig,
    collapse: () -> Unit
) {
    // Colors in excludeItems are dropped. The active color stays visible but disabled, so a click
    // always changes the tint.
    PctyFeaturedIconColor.entries.filterNot { it in excludeItems }.forEach { item ->
        PctyMenuItem(
            text = item.name,
            onClick = {
                val newConfig = config.copy(color = item)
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
