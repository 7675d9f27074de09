/*
 * Builds the leading slot of a list row as one of four forms: a plain avatar, an avatar with a
 * badge icon, a bare icon, or an icon on a filled circle. The avatar forms hand their values to
 * PctyAvatar, and the badge form also hands values to PctyBadgeIcon. AvatarData and BadgeIconData
 * bundle the arguments so that AvatarAndBadgeIcon can take one value for each of its two layers.
 * None of these functions keep state between compositions.
 */
package com.brivivio.zalratra.corepresentation.components.list

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.IndicatorSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyBadgeIcon
import com.brivivio.zalratra.corepresentation.components.colorForInitials
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

/*
 * Provides functionalities for creating leading UI elements such as Avatars, Icons, and Circle Icons.
 */
object PctyLeadingContent {

    /**
     * Arguments for the avatar layer of AvatarAndBadgeIcon. When backgroundColor is not given, it
     * is derived from initials, and null initials are treated as an empty string.
     */
    data class AvatarData(
        val modifier: Modifier = Modifier,
        val avatarSize: AvatarSize = AvatarSize.Default,
        val url: String? = null,
        @DrawableRes val placeholderResourceId: Int? = null,
        val contentDescription: String? = null,
        val initials: String? = null,
        val backgroundColor: Color = colorForInitials(initials ?: ""),
        val showIndicator: Boolean = false,
        val indicatorSize: IndicatorSize = IndicatorSize.Large,
    )

    /**
     * Arguments for the badge layer. placeholderResourceId is required and is passed as iconRes.
     * imageUrl and imageGuid are passed to PctyBadgeIcon as url and secondUrl.
     */
    data class BadgeIconData(
        val modifier: Modifier = Modifier,
        val imageUrl: String? = null,
        val imageGuid: String? = null,
        @DrawableRes val placeholderResourceId: Int,
        val imageSize: Dp = PctyIconSize.Xl.value,
    )

    /**
     * Forwards its arguments to PctyAvatar unchanged, with the same initials-based background
     * default as AvatarData.
     */
    @Composable
    fun Avatar(
        modifier: Modifier = Modifier,
        size: AvatarSize = AvatarSize.Default,
        url: String? = null,
        @DrawableRes placeholderResourceId: Int? = null,
        contentDescription: String? = null,
        initials: String? = null,
        backgroundColor: Color = colorForInitials(initials ?: ""),
    ) {
        PctyAvatar(
            modifier,
            url,
            placeholderResourceId,
            contentDescription,
            initials,
            backgroundColor = backgroundColor,
            size = size
        )
    }

    @Composable
    fun AvatarAndBadgeIcon(
        avatar: AvatarData,
        badgeIcon: BadgeIconData
    ) {
        // Children of a Box are drawn in order, so the badge is drawn after the avatar and sits on
        // top of it.
        Box(contentAlignment = Alignment.TopStart) {
            PctyAvatar(
                avatar.modifier,
                avatar.url,
                avatar.placeholderResourceId,
                contentDescription = avatar.contentDescription,
                initials = avatar.initials,
                backgroundColor = avatar.backgroundColor,
                size = avatar.avatarSize,
            )

            // The alignment is chained after the caller's modifier, which pins the badge to the
            // bottom-end corner whatever that modifier contains.
            val modifier = badgeIcon.modifier.align(Alignment.BottomEnd)
            PctyBadgeIcon(
                iconRes = badgeIcon.placeholderResourceId,
                modifier = modifier,
                url = badgeIcon.imageUrl,
                secondUrl = badgeIcon.imageGuid,
                size = badgeIcon.imageSize
            )
        }
    }

    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = Color.Unspecified
    ) {
        // This call has four arguments, so it resolves to the material Icon rather than to this
        // three-parameter function. The null content description marks the icon as decorative.
        Icon(painter, null, modifier, tint)
    }

    @Composable
    fun CircleIcon(
        iconId: Int,
        onClick: (() -> Unit)?,
        modifier: Modifier = Modifier,
        iconColor: Color = legacyTextWhite,
        backgroundColor: Color = legacyTextLinkDefault
    ) {
        // The caller's modifier is applied first, then the circular background, then the fixed Xl
        // size of the circle.
        var boxModifier = modifier
            .background(backgroundColor, CircleShape)
            .size(PctyIconSize.Xl.value)

        // The click handler and its ripple are added only when onClick is present, so a null
        // onClick leaves the circle non-interactive.
        if (onClick.isNotNull()) {
            boxModifier = boxModifier.clickableWithRippleEffect(onClick = onClick!!)
        }

        Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
            // The Lg-sized icon is centred inside the Xl circle, which leaves a visible ring of
            // background around it.
            Icon(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier.size(PctyIconSize.Lg.value),
                tint = iconColor
            )
        }
    }
}
