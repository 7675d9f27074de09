/*
 * Lists PctyFeaturedIconSize entries as menu items for the icon size option. Each size not in
 * excludeItems becomes a PctyMenuItem. Its click, through IconPropertiesSizeSelected, writes the
 * size into a copy of iconProperties nested in a copy of config, reports it via onConfigChange and
 * collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class IconPropertiesSizeItems(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val iconProperties: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val config: ListItemTrailingContentConfig,
) : @Composable ColumnScope.(collapse: () -> Unit) -> Unit {
    @Composable
    override fun invoke(
        scope: ColumnScope,
        collapse: () -> Unit,
    ) = PctyFeaturedIconSize.entries.filter {
        // Filtering runs before any item is emitted, so excluded sizes never appear. The size
        // equal to value is kept but disabled.
        it !in excludeItems
    }.forEach { size ->
        PctyMenuItem(
            text = size.name,
            onClick = IconPropertiesSizeSelected(
                item = size,
                collapse = collapse,
                iconProperties = iconProperties,
                onConfigChange = onConfigChange,
                config = config,
            ),
            enabled = size != value,
        )
    }
}
