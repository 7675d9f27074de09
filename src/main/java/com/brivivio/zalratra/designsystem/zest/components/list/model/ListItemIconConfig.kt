/*
 * Common icon shape for list items: a Zest icon, its tint, a nullable accessibility description, a
 * size and an optional border, marked @Stable for Compose.
 */
package com.brivivio.zalratra.designsystem.zest.components.list.model

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

@Stable
interface ListItemIconConfig {
    val icon: PctyButtonIcon.Zest
    val tint: Color
    val contentDescription: String?
    val size: PctyIconSize
    val border: PctyListItemBorder?
}
