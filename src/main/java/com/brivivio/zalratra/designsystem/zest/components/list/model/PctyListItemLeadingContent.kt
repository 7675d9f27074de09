/*
 * Models what can sit at the start of a list item as a closed set of data variants: a dated badge,
 * an icon, an avatar or a featured icon. A renderer can branch over them by type. Icon also
 * implements ListItemIconConfig, so it exposes the same icon, tint, description, border and size
 * fields as the trailing icon. Its rendered size comes from a nested Size choice rather than being
 * passed in directly.
 */
package com.brivivio.zalratra.designsystem.zest.components.list.model

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import kotlinx.datetime.LocalDate

/**
 * Being sealed, a `when` over this type needs no else branch once all four variants are handled.
 */
sealed interface PctyListItemLeadingContent {

    data class BadgeDate(
        val type: PctyBadgeDateType,
        val date: LocalDate,
        val backgroundColor: Color,
        val textColor: Color,
    ) : PctyListItemLeadingContent

    data class Icon(
        override val icon: PctyButtonIcon.Zest,
        override val tint: Color,
        override val contentDescription: String?,
        private val iconSize: Size,
        override val border: PctyListItemBorder? = null,
    ) : PctyListItemLeadingContent, ListItemIconConfig {
        /**
         * Resolved once at construction from iconSize; for example Size.Medium gives
         * PctyIconSize.Xl. As a constructor property, iconSize still takes part in equals and
         * copy.
         */
        override val size: PctyIconSize = iconSize.size

        // Maps each leading icon size to the icon size it renders with.
        enum class Size(internal val size: PctyIconSize) {
            Small(PctyIconSize.Lg),
            Medium(PctyIconSize.Xl),
            Large(PctyIconSize.Xxxl),
        }
    }

    data class Avatar(
        val style: PctyAvatarStyle,
        val size: PctyAvatarSize,
    ) : PctyListItemLeadingContent

    /**
     * With only icon and color given, size falls back to PctyFeaturedIconSize.Default and the
     * description to null.
     */
    data class FeaturedIcon(
        val icon: ZestIcon,
        val color: PctyFeaturedIconColor,
        val size: PctyFeaturedIconSize = PctyFeaturedIconSize.Default,
        val contentDescription: String? = null,
    ) : PctyListItemLeadingContent
}
