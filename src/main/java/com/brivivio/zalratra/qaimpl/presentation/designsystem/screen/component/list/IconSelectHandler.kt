/*
 * Reacts to a pick in the icon dropdown by copying the chosen icon into the icon config and
 * passing a list item config that carries it to onConfigChange. Unlike the size and tint actions,
 * it collapses nothing.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

internal class IconSelectHandler(
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) : (PreviewZestIcon) -> Unit {
    override fun invoke(it: PreviewZestIcon) {
        onConfigChange(
            listItemConfig.copy(
                iconProperties = this@IconSelectHandler.config.copy(icon = it),
            ),
        )
    }
}
