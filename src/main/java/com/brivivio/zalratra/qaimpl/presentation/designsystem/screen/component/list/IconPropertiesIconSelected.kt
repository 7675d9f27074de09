/*
 * Icon picker callback that stores the given PreviewZestIcon as the icon of a copy of
 * iconProperties. It places that inside a copy of config and passes the result to onConfigChange.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

internal class IconPropertiesIconSelected(
    private val iconProperties: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val config: ListItemTrailingContentConfig,
) : (PreviewZestIcon) -> Unit {
    /**
     * Unlike the menu click handlers, this has no collapse step, so nothing is closed after the
     * change.
     */
    override fun invoke(icon: PreviewZestIcon) {
        onConfigChange(
            config.copy(
                iconProperties = iconProperties.copy(icon = icon),
            ),
        )
    }
}
