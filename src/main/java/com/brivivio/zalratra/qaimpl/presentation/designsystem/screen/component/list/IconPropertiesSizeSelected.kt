/*
 * Click handler for a size choice. It sets item as the size of a copy of iconProperties, wraps
 * that in a copy of config, passes it to onConfigChange and then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class IconPropertiesSizeSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val iconProperties: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val config: ListItemTrailingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // item is passed as size without a cast, unlike the color, type and state handlers.
        onConfigChange(
            config.copy(
                iconProperties = iconProperties.copy(size = item),
            ),
        )
        collapse()
    }
}
