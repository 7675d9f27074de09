/*
 * Renders the tint choices for a list item's leading icon as menu items inside a dropdown column.
 * Each entry gets its own ColorSelectAction. That action writes the chosen tint into the icon
 * config, reports the new leading content config and then collapses the menu. The tint passed as
 * value stays visible but cannot be picked.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class ColorOptionsMenu(
    private val excludeItems: List<PctyFeaturedIconColor>,
    private val value: PctyFeaturedIconColor,
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) {

    @Composable
    operator fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // minus drops every entry found in excludeItems and keeps the enum's declaration order, so
        // an empty list shows all tints.
        val items = PctyFeaturedIconColor.entries.minus(excludeItems)

        // The currently selected tint is shown but disabled.
        items.forEach { item ->
            PctyMenuItem(
                text = item.name,
                onClick = ColorSelectAction(
                    item = item,
                    collapse = collapse,
                    config = config,
                    onConfigChange = onConfigChange,
                    listItemConfig = listItemConfig,
                ),
                enabled = item != value,
            )
        }
    }
}
