/*
 * Returns a click handler that writes the chosen shape into a copy of the border config.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

/**
 * Invoking the handler throws ClassCastException unless item is a Shape, and it reports the copied
 * config before collapsing.
 */
fun PreviewShapeSelectItem(
    item: Enum<out Enum<*>>,
    collapse: () -> Unit,
    borderConfig: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    trailingConfig: ListItemTrailingContentConfig,
) = {
    val shape = item as PreviewBorderConfig.Shape
    val newBorderConfig = borderConfig.copy(shape = shape)
    onConfigChange(trailingConfig.copy(borderConfig = newBorderConfig))
    collapse()
}
