/*
 * Handles an icon picked from the picker by putting it into the bordered icon config and sending
 * the updated trailing config to onConfigChange.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

// Puts the picked icon into the bordered icon config of the trailing content.
internal class BorderedPreviewZestIconPicked(
    private val iconConfig: PreviewIconPropertiesConfig,
    private val onConfigChange: (iconConfig: ListItemTrailingContentConfig) -> Unit,
    private val trailingConfig: ListItemTrailingContentConfig
) : (PreviewZestIcon) -> Unit {
    override fun invoke(newPickedIcon: PreviewZestIcon) {
        // Only the icon changes: size and the other properties carry over from iconConfig, and the
        // rest of trailingConfig stays as it was captured at construction.
        val newIconConfig = iconConfig.copy(
            icon = newPickedIcon
        )
        onConfigChange(
            trailingConfig.copy(
                borderedIconConfig = newIconConfig
            )
        )
    }
}
