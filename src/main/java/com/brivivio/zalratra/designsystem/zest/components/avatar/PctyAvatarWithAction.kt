/*
 * Renders an avatar that reacts to clicks, with a round icon accessory or a number badge
 * overlapping its bottom-end corner. The public composable picks the accessory from the type of
 * the action. It then places the accessory against the avatar through two private constraint
 * helpers, which choose offsets per size. One combined size value drives every piece: private
 * extensions map it to the avatar size and the icon size. A badge in its loading state is wrapped
 * in a shimmer provider, and the previews render each size with both kinds of accessory.
 */
package com.brivivio.zalratra.designsystem.zest.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumber
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberRole
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType
import com.brivivio.zalratra.designsystem.zest.components.badge.minHeight
import com.brivivio.zalratra.designsystem.zest.components.badge.minWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Displays an avatar with a badge or action icon.
 *
 * @param style The visual style of the avatar.
 * @param action The action or badge configuration for the avatar.
 * @param onClick The callback to be executed when the avatar is clicked.
 * @param modifier The modifier to be applied to the avatar.
 * @param size The size of the avatar and its badge or icon.
 */
@Composable
fun PctyAvatarWithAction(
    style: PctyAvatarStyle,
    action: PctyAvatarAction,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: PctyAvatarWithActionSize = PctyAvatarWithActionSize.Default,
) {
    // ConstraintLayout lets the accessory be linked to the avatar's edges with negative margins,
    // so it can overlap the avatar instead of sitting beside it.
    ConstraintLayout(
        modifier = modifier,
    ) {
        // Only the accessory gets real constraints; the avatar's empty constrainAs block leaves it
        // at the layout's default anchor and serves as the reference point.
        val (avatarRef, accessoryRef) = createRefs()

        // onClick is attached to the avatar's modifier only; neither accessory modifier built
        // below adds a click handler.
        PctyAvatar(
            style = style,
            modifier = Modifier.clickable(onClick = onClick).constrainAs(avatarRef) {},
            size = size.toPctyAvatarSize(),
        )

        // An Action draws a circular icon, while both Badge variants (Loaded and Loading) share
        // the badge branch.
        when (action) {
            is PctyAvatarAction.Action -> {
                PctyAvatarAccessoryButton(
                    modifier = Modifier.constrainAs(accessoryRef) {
                        // The combined size alone decides whether the icon hangs partly below the
                        // avatar (Default) or sits inside its corner (Large, ExtraLarge).
                        iconConstraints(size, avatarRef)
                    },
                    icon = action.icon,
                    size = size.toPctyIconSize(),
                    contentDescription = action.contentDescription,
                )
            }

            is PctyAvatarAction.Badge -> {
                // Only Badge.Loading turns on the shimmer; a Loaded badge is drawn plainly with
                // its real count.
                ShimmerProvider(
                    isLoading = action is PctyAvatarAction.Badge.Loading,
                    content = {
                        PctyBadgeNumber(
                            modifier = Modifier.constrainAs(accessoryRef) {
                                // The badge size is passed along because the offsets for the
                                // larger avatars are taken from the badge's minimum height and
                                // width.
                                badgeConstraints(size, action.size, avatarRef)
                            },
                            count = action.number,
                            role = action.role,
                            type = action.type,
                            size = action.size,
                        )
                    },
                )
            }
        }
    }
}

/**
 * Each branch links the badge's top to the avatar's bottom and its start to the avatar's end with
 * negative margins, pulling the badge back over the avatar's corner.
 */
private fun ConstrainScope.badgeConstraints(
    avatarSize: PctyAvatarWithActionSize,
    badgeSize: PctyBadgeNumberSize,
    avatarRef: ConstrainedLayoutReference
) = when (avatarSize) {
    // The top sits minHeight minus space_sm above the avatar's bottom, so the lower space_sm of a
    // minimum-height badge extends past the avatar; the start is pulled in by a fixed space_xl
    // whatever the badge size.
    PctyAvatarWithActionSize.Default -> {
        top.linkTo(
            avatarRef.bottom,
            -badgeSize.minHeight + spacing.space_sm,
        )
        start.linkTo(
            avatarRef.end,
            -spacing.space_xl,
        )
    }

    // Here the pull equals the badge's minimum dimensions, so a minimum-size badge ends exactly at
    // the avatar's bottom-end corner.
    PctyAvatarWithActionSize.Large,
    PctyAvatarWithActionSize.ExtraLarge,
    -> {
        top.linkTo(avatarRef.bottom, -badgeSize.minHeight)
        // A badge wider than minWidth, such as one with more digits, keeps this start position and
        // extends past the avatar's end by the extra width.
        start.linkTo(avatarRef.end, -badgeSize.minWidth)
    }
}

/**
 * Uses the same start offset as the Default badge, so both accessories line up horizontally on a
 * Default avatar.
 */
private fun ConstrainScope.iconConstraints(
    avatarSize: PctyAvatarWithActionSize,
    avatarRef: ConstrainedLayoutReference
) = when (avatarSize) {
    PctyAvatarWithActionSize.Default -> {
        // The button's full height is the icon size (Xs in this branch) plus iconPadding on top
        // and bottom, hence the factor of two. The top is placed that height minus space_sm above
        // the avatar's bottom, so space_sm of the button hangs below.
        top.linkTo(
            avatarRef.bottom,
            -avatarSize.toPctyIconSize().value - iconPadding * 2 + spacing.space_sm,
        )
        start.linkTo(
            avatarRef.end,
            -spacing.space_xl,
        )
    }

    PctyAvatarWithActionSize.Large,
    PctyAvatarWithActionSize.ExtraLarge,
    -> {
        // Bottom and end are matched to the avatar's, so the whole button sits inside the corner
        // with no overhang.
        bottom.linkTo(avatarRef.bottom)
        end.linkTo(avatarRef.end)
    }
}

/**
 * Modifier order matters: the shadow and the circular background are applied before the padding,
 * so both cover the padded circle while the icon is inset by iconPadding. clip = false leaves the
 * content unclipped, and the visible circle comes from the shaped background.
 */
@Composable
private fun PctyAvatarAccessoryButton(
    icon: ZestIcon,
    size: PctyIconSize,
    contentDescription: String?,
    modifier: Modifier,
) = PctyIcon(
    icon = PctyButtonIcon.Zest(icon),
    size = size,
    modifier = modifier.shadow(
        elevation = iconElevation,
        shape = CircleShape,
        clip = false
    ).background(colors.background.primary, CircleShape).padding(iconPadding),
    color = colors.content.primary,
    contentDescription = contentDescription,
)

/**
 * The button's padding and the Default offset in iconConstraints both read this value, so changing
 * it keeps the icon's overlap consistent.
 */
private val iconPadding = spacing.space_xxs
/**
 * The elevation only draws a shadow; it adds nothing to the measured size, so the offset math
 * ignores it.
 */
private val iconElevation = 3.dp

/**
 * Each preview combines one avatar size with one accessory: a Default or Small badge, a loading
 * badge or an icon.
 */
@Preview
@Composable
fun AvatarWithDefaultBadgeDefaultPreview() {
    PctyAvatarWithAction(
        style = PctyAvatarStyle.LocalPhoto(
            R.drawable.img_avatar_square,
            "AB",
            null,
        ),
        action = PctyAvatarAction.Badge.Loaded(
            count = 167,
            role = PctyBadgeNumberRole.Brand,
            type = PctyBadgeNumberType.Default,
            size = PctyBadgeNumberSize.Default
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.Default,
    )
}

@Preview
@Composable
fun AvatarWithLargeBadgeDefaultPreview() {
    PctyAvatarWithAction(
        style = PctyAvatarStyle.LocalPhoto(
            R.drawable.img_avatar_square,
            "AB",
            null,
        ),
        action = PctyAvatarAction.Badge.Loaded(
            count = 911,
            role = PctyBadgeNumberRole.Brand,
            type = PctyBadgeNumberType.Default,
            size = PctyBadgeNumberSize.Default
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.Large,
    )
}

@Preview
@Composable
fun AvatarWithExtraLargeBadgeDefaultPreview() {
    PctyAvatarWithAction(
        style = PctyAvatarStyle.LocalPhoto(
            R.drawable.img_avatar_square,
            "AB",
            null,
        ),
        action = PctyAvatarAction.Badge.Loaded(
            count = 12,
            role = PctyBadgeNumberRole.Brand,
            type = PctyBadgeNumberType.Default,
            size = PctyBadgeNumberSize.Default
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.ExtraLarge,
    )
}

@Preview
@Composable
fun AvatarWithExtraLargeBadgeLoadingPreview() {
    PctyAvatarWithAction(
        style = PctyAvatarStyle.LocalPhoto(
            R.drawable.img_avatar_square,
            "AB",
            null,
        ),
        action = PctyAvatarAction.Badge.Loading(
            role = PctyBadgeNumberRole.Brand,
            type = PctyBadgeNumberType.Default,
            size = PctyBadgeNumberSize.Default
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.ExtraLarge,
    )
}

@Preview
@Composable
fun AvatarWithDefaultBadgeSmallPreview() {
    PctyAvatarWithAction(
        style = PctyAvatarStyle.LocalPhoto(
            R.drawable.img_avatar_square,
            "AB",
            null,
        ),
        action = PctyAvatarAction.Badge.Loaded(
            count = 1,
            role = PctyBadgeNumberRole.Brand,
            type = PctyBadgeNumberType.Default,
            size = PctyBadgeNumberSize.Small
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.Default,
    )
}

@Preview
@Composable
fun AvatarWithLargeBadgeSmallPreview() {
    // An Initials style instead of a photo, showing that the accessory placement does not depend
    // on the avatar style.
    PctyAvatarWithAction(
        style = PctyAvatarStyle.Initials("AB", contentDescription = null),
        action = PctyAvatarAction.Badge.Loaded(
            count = 1,
            role = PctyBadgeNumberRole.Brand,
            type = PctyBadgeNumberType.Default,
            size = PctyBadgeNumberSize.Small
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.Large,
    )
}

@Preview
@Composable
fun AvatarWithExtraLargeBadgeSmallPreview() {
    PctyAvatarWithAction(
        style = PctyAvatarStyle.LocalPhoto(
            R.drawable.img_avatar_square,
            "AB",
            null,
        ),
        action = PctyAvatarAction.Badge.Loaded(
            count = 123,
            role = PctyBadgeNumberRole.Brand,
            type = PctyBadgeNumberType.Default,
            size = PctyBadgeNumberSize.Small
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.ExtraLarge,
    )
}

@Preview
@Composable
fun WithActionDefaultIconPreview() {
    // An Action accessory: the icon is drawn with the Default offsets from iconConstraints.
    PctyAvatarWithAction(
        style = PctyAvatarStyle.LocalPhoto(
            R.drawable.img_avatar_square,
            "AB",
            null,
        ),
        action = PctyAvatarAction.Action(
            icon = ZestIcon.Pencil,
            contentDescription = "Camera icon",
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.Default,
    )
}

@Preview
@Composable
fun WithActionLargeIconPreview() {
    PctyAvatarWithAction(
        style = PctyAvatarStyle.LocalPhoto(
            R.drawable.img_avatar_square,
            "AB",
            null,
        ),
        action = PctyAvatarAction.Action(
            icon = ZestIcon.Pencil,
            contentDescription = "Camera icon",
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.Large,
    )
}

@Preview
@Composable
fun WithActionExtraLargeIconPreview() {
    PctyAvatarWithAction(
        style = PctyAvatarStyle.Initials("AB", contentDescription = null),
        action = PctyAvatarAction.Action(
            icon = ZestIcon.Pencil,
            contentDescription = "Camera icon",
        ),
        onClick = {},
        size = PctyAvatarWithActionSize.ExtraLarge,
    )
}

/**
 * A one-to-one mapping, so the avatar inside always matches the requested combined size.
 */
private fun PctyAvatarWithActionSize.toPctyAvatarSize(): PctyAvatarSize {
    return when (this) {
        PctyAvatarWithActionSize.Default -> PctyAvatarSize.Default
        PctyAvatarWithActionSize.Large -> PctyAvatarSize.Large
        PctyAvatarWithActionSize.ExtraLarge -> PctyAvatarSize.ExtraLarge
    }
}

/**
 * Large and ExtraLarge share Lg, so their accessory icons are the same size and only the avatar
 * beneath them grows.
 */
private fun PctyAvatarWithActionSize.toPctyIconSize(): PctyIconSize {
    return when (this) {
        PctyAvatarWithActionSize.Default -> PctyIconSize.Xs
        PctyAvatarWithActionSize.Large,
        PctyAvatarWithActionSize.ExtraLarge,
        -> PctyIconSize.Lg
    }
}

/**
 * Loading has no count yet, so its shimmering badge is laid out around a zero.
 */
private val PctyAvatarAction.Badge.number: Int
    get() = (this as? PctyAvatarAction.Badge.Loaded)?.count ?: 0
