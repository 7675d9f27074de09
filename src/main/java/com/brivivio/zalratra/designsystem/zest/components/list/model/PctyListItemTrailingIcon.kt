/*
 * Describes the icon at the end of a list item through the same ListItemIconConfig fields as a
 * leading icon. Unlike the leading icon, callers cannot pick its size.
 */
package com.brivivio.zalratra.designsystem.zest.components.list.model

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

data class PctyListItemTrailingIcon(
    override val icon: PctyButtonIcon.Zest,
    override val tint: Color,
    override val contentDescription: String?,
    override val border: PctyListItemBorder? = null,
) : ListItemIconConfig {
    /**
     * Always Lg, the size a leading Icon gets with Size.Small.
     */
    override val size: PctyIconSize = PctyIconSize.Lg
}
