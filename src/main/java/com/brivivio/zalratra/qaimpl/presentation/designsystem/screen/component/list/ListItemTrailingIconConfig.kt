/*
 * Holds the preview settings for a list item's trailing icon and turns them into a
 * PctyListItemTrailingIcon, or into null when the icon is switched off. The icon and its color
 * come from iconConfig, and the border is handed off to PreviewBorderConfig.calculateBorder. Both
 * calculations are @Composable, so they can only be called from composition.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingIcon
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.resolved
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

/**
 * By default nothing is shown. Enabling the icon without other changes gives a circle icon with
 * undefined size and no border.
 */
data class ListItemTrailingIconConfig(
    val showIcon: Boolean = false,
    val iconConfig: PreviewIconPropertiesConfig<PreviewIconPropertiesSize> = PreviewIconPropertiesConfig(
        size = PreviewIconPropertiesSize.Undefined,
        icon = PreviewZestIcon.Circle
    ),
    val iconBorderConfig: PreviewBorderConfig = PreviewBorderConfig()
) {

    @Composable
    fun calculateListItemTrailingIcon(): PctyListItemTrailingIcon? {
        // When showIcon is false, the icon and border settings are ignored, even if the border is
        // enabled.
        return if (showIcon) {
            // The arguments are positional, and the third one is always passed as null.
            PctyListItemTrailingIcon(
                PctyButtonIcon.Zest(iconConfig.icon.icon),
                iconConfig.color.resolved,
                null,
                iconBorderConfig.calculateBorder()
            )
        } else {
            null
        }
    }
}
