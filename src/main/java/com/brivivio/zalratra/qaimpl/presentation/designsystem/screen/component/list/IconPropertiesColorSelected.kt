/*
 * Click handler for a featured icon color. It nests the color in a copy of iconProperties, places
 * that in a copy of config, sends the result to onConfigChange and collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class IconPropertiesColorSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val iconProperties: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val config: ListItemTrailingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // item must be a PctyFeaturedIconColor, or this cast throws ClassCastException.
        val color = item as PctyFeaturedIconColor
        onConfigChange(
            config.copy(
                iconProperties = iconProperties.copy(color = color),
            ),
        )
        collapse()
    }
}
