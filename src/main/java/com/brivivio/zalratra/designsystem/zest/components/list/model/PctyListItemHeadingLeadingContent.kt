/*
 * Closed set of what can lead a list item heading: an avatar or an icon, each with an optional
 * border that defaults to none. Because it is sealed, when expressions over it can be exhaustive.
 */
package com.brivivio.zalratra.designsystem.zest.components.list.model

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

sealed interface PctyListItemHeadingLeadingContent {
    data class Avatar(
        val avatar: PctyAvatarStyle,
        val border: PctyListItemBorder? = null,
    ) : PctyListItemHeadingLeadingContent

    data class Icon(
        override val icon: PctyButtonIcon.Zest,
        override val tint: Color,
        override val contentDescription: String?,
        override val border: PctyListItemBorder? = null,
    ) : PctyListItemHeadingLeadingContent, ListItemIconConfig {
        /**
         * The icon size is always Md and cannot be set through the constructor.
         */
        override val size = PctyIconSize.Md
    }
}
