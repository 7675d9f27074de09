/*
 * Returns a click handler that writes the chosen color into a copy of the border config.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor

/**
 * Invoking the handler throws ClassCastException unless item is a PctyFeaturedIconColor, and it
 * reports the copied config before collapsing.
 */
fun PreviewColorSelectItem(
    item: Enum<out Enum<*>>,
    collapse: () -> Unit,
    borderConfig: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    trailingConfig: ListItemTrailingContentConfig,
) = {
    val color = item as PctyFeaturedIconColor
    val newBorderConfig = borderConfig.copy(color = color)
    onConfigChange(trailingConfig.copy(borderConfig = newBorderConfig))
    collapse()
}
