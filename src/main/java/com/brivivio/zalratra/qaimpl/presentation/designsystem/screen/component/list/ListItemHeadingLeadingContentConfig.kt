/*
 * Holds preview settings for a list item heading's leading content and turns them into the design
 * system model. The type decides which fields are read: icon only for Icon, avatarConfig only for
 * Avatar, and iconBorderConfig for both. None ignores every field and yields no leading content.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemHeadingLeadingContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

internal data class ListItemHeadingLeadingContentConfig(
    val type: Type = Type.None,
    val icon: PreviewZestIcon = PreviewZestIcon.Circle,
    val avatarConfig: PreviewAvatarPropertiesConfig<PreviewAvatarPropertiesSize> = PreviewAvatarPropertiesConfig(
        PreviewAvatarPropertiesSize.Undefined,
    ),
    val iconBorderConfig: PreviewBorderConfig = PreviewBorderConfig(),
) {
    /**
     * Must be called from composition. The when covers every Type entry and has no else branch, so
     * adding an entry to Type will not compile until a branch is added here.
     */
    @Composable
    fun calculateListItemHeadingLeadingContent(): PctyListItemHeadingLeadingContent? {
        return when (type) {
            Type.None -> null
            Type.Icon -> {
                // The tint is Color.Unspecified, so no explicit color is set here, and there is no
                // content description.
                PctyListItemHeadingLeadingContent.Icon(
                    icon = PctyButtonIcon.Zest(icon = icon.icon),
                    tint = Color.Unspecified,
                    contentDescription = null,
                    border = iconBorderConfig.calculateBorder(),
                )
            }

            // The border comes from the same iconBorderConfig used by the Icon branch, so one
            // border setting applies to both kinds. With the default avatarConfig, the avatar size
            // is Undefined.
            Type.Avatar -> {
                PctyListItemHeadingLeadingContent.Avatar(
                    avatar = avatarConfig.avatarStyle,
                    border = iconBorderConfig.calculateBorder(),
                )
            }
        }
    }

    enum class Type {
        None,
        Icon,
        Avatar,
    }
}
