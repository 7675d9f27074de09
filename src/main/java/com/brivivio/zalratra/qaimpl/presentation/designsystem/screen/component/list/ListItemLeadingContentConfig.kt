/*
 * Holds the QA preview settings for a list item's leading slot and turns them into the design
 * system's PctyListItemLeadingContent model. The type field picks which nested config is read; the
 * others stay in place but are ignored, so changing only type keeps the other settings.
 * calculateListItemLeadingContent is composable, so it can only be called from composition, and it
 * returns null when no leading content is selected.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconSize
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.ComponentColors
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeDateConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.backgroundColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.textColor

internal data class ListItemLeadingContentConfig(
    val type: Type = Type.None,
    val avatarConfig: PreviewAvatarPropertiesConfig<PctyAvatarSize> = PreviewAvatarPropertiesConfig(
        PctyAvatarSize.Default,
    ),
    val iconConfig: PreviewIconPropertiesConfig<PctyListItemLeadingContent.Icon.Size> = PreviewIconPropertiesConfig(
        PctyListItemLeadingContent.Icon.Size.Medium,
    ),
    val iconBorderConfig: PreviewBorderConfig = PreviewBorderConfig(),
    val featuredIconConfig: PreviewIconPropertiesConfig<PctyFeaturedIconSize> = PreviewIconPropertiesConfig(
        PctyFeaturedIconSize.Default,
    ),
    val badgeDateConfig: PreviewBadgeDateConfig = PreviewBadgeDateConfig(
        componentColors = ComponentColors.ContentSecondary,
    ),
) {
    @Composable
    fun calculateListItemLeadingContent(): PctyListItemLeadingContent? = when (type) {
        // None returns null rather than an empty leading-content model.
        Type.None -> null
        Type.Avatar -> PctyListItemLeadingContent.Avatar(
            style = avatarConfig.avatarStyle,
            size = avatarConfig.size,
        )

        // Arguments here are passed by position, so their order must match the Icon constructor;
        // besides iconConfig, this branch also reads iconBorderConfig for the border.
        Type.Icon -> PctyListItemLeadingContent.Icon(
            PctyButtonIcon.Zest(iconConfig.icon.icon),
            Color.Unspecified,
            null,
            iconConfig.size,
            iconBorderConfig.calculateBorder(),
        )

        Type.FeaturedIcon -> PctyListItemLeadingContent.FeaturedIcon(
            icon = featuredIconConfig.icon.icon,
            color = featuredIconConfig.color,
            size = featuredIconConfig.size,
        )

        // The single componentColors choice is split into separate background and text colors
        // through the backgroundColor and textColor extensions.
        Type.BadgeDate -> PctyListItemLeadingContent.BadgeDate(
            type = badgeDateConfig.type,
            date = badgeDateConfig.date,
            backgroundColor = badgeDateConfig.componentColors.backgroundColor,
            textColor = badgeDateConfig.componentColors.textColor,
        )
    }

    /**
     * Each constant maps to exactly one branch of the when above, which has no else, so adding a
     * constant needs a new branch there.
     */
    enum class Type { None, Avatar, Icon, FeaturedIcon, BadgeDate }
}
