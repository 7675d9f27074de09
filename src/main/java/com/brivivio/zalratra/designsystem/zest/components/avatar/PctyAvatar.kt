/*
 * Draws a circular avatar in one of four visual styles and sizes it from design tokens. PctyAvatar
 * builds one clipped, sized modifier and passes it to whichever branch the style selects: an Image
 * for photos or PctyAvatarInitials for text. A remote photo is watched through its loader's state
 * callback and shows the initials branch until a load succeeds. Size and color enums are turned
 * into typography, dimension and color tokens by exhaustive when-mappings kept in the same order.
 */
package com.brivivio.zalratra.designsystem.zest.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import coil3.compose.AsyncImagePainter

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils.contentDescriptionFromName
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Circular avatar showing initials, a remaining people count, a local photo
 * or a remote photo. A remote photo falls back to initials until it has
 * loaded successfully.
 *
 * @param style How the avatar visually appears: Initials, Remaining people,
 * Local photo, or Remote photo.
 * @param modifier Optional modifier.
 * @param size The size of the avatar.
 */
@Composable
public fun PctyAvatar(
    style: PctyAvatarStyle,
    modifier: Modifier = Modifier,
    size: PctyAvatarSize = PctyAvatarSize.Default,
) {
    // Every branch gets this same modifier, so all styles share the circular clip and the diameter
    // taken from PctyAvatarSize.dp.
    val sizedModifier = modifier
        .clip(shape = CircleShape)
        .size(size = size.dp)
    // Resolved once and passed to every branch; null leaves the avatar without its own
    // accessibility description.
    val description = style.contentDescription?.asString()

    // Only RemainingPeople ignores the style's color and is always drawn on the Teal background
    // and text pair.
    when (style) {
        is PctyAvatarStyle.LocalPhoto -> Image(
            painter = painterResource(id = style.drawableResId),
            contentDescription = description,
            modifier = sizedModifier,
            contentScale = ContentScale.Crop,
        )

        is PctyAvatarStyle.Initials -> PctyAvatarInitials(
            modifier = sizedModifier,
            contentDescription = description,
            style = style,
            size = size,
            color = style.color,
        )

        is PctyAvatarStyle.RemainingPeople -> PctyAvatarInitials(
            modifier = sizedModifier,
            contentDescription = description,
            style = style,
            size = size,
            color = PctyAvatarStyle.Color.Teal,
        )

        is PctyAvatarStyle.RemotePhoto -> {
            // Starts false and is set to true only when the loader reports Success, so a later
            // Loading or Error state hides the photo again and brings back the initials.
            var state by remember { mutableStateOf(false) }
            // The painter is only used once the image has loaded successfully
            val painter = rememberAsyncImagePainterOrNull(
                data = style.url,
                onState = { state = it is AsyncImagePainter.State.Success },
            ).takeIf { state }

            // The painter is null either when the helper returns none or when no successful load
            // has been seen yet.
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = description,
                    modifier = sizedModifier,
                    contentScale = ContentScale.Crop,
                )
            } else {
                // Uses the initials and color carried by the RemotePhoto style itself.
                PctyAvatarInitials(
                    modifier = sizedModifier,
                    contentDescription = description,
                    style = style,
                    size = size,
                    color = style.color,
                )
            }
        }

    }
}

/**
 * Draws the background color over the whole clipped circle, then centers one line of text
 * vertically through wrapContentHeight and horizontally through TextAlign.Center.
 */
@Composable
private fun PctyAvatarInitials(
    modifier: Modifier,
    contentDescription: String?,
    style: PctyAvatarStyle,
    size: PctyAvatarSize,
    color: PctyAvatarStyle.Color,
) {
    var textModifier = modifier
        .background(color = getBackground(color = color))
        .wrapContentHeight(align = Alignment.CenterVertically)
    // The semantics block is added only for a non-null description, so without one the node keeps
    // only the Text's own semantics.
    if (contentDescription != null) {
        textModifier = textModifier.semantics { this.contentDescription = contentDescription }
    }
    Text(
        modifier = textModifier,
        text = if (style is PctyAvatarStyle.RemainingPeople) {
            // Remaining people text is shown in full, with no character limit.
            style.initials
        } else {
            // Other styles are cut to MAX_INITIALS_CHAR_COUNT characters, so "ABC" shows "AB",
            // while "A" or an empty string pass through unchanged.
            style.initials.take(MAX_INITIALS_CHAR_COUNT)
        },
        color = getForeground(color = color),
        style = size.textStyle,
        textAlign = TextAlign.Center,
    )
}

/**
 * Large and ExtraLarge share largeStrong, so their text style is the same even though they map to
 * different size tokens.
 */
private val PctyAvatarSize.textStyle: TextStyle
    get() = when (this) {
        PctyAvatarSize.Small -> typography.label.xxSmallStrong
        PctyAvatarSize.Default -> typography.label.smallStrong
        PctyAvatarSize.Large -> typography.label.largeStrong
        PctyAvatarSize.ExtraLarge -> typography.label.largeStrong
    }

/**
 * Public, unlike textStyle, so callers can read the same diameter the avatar applies to itself.
 */
val PctyAvatarSize.dp: Dp
    get() = when (this) {
        PctyAvatarSize.Small -> avatarProperties.size.xs
        PctyAvatarSize.Default -> avatarProperties.size.sm
        PctyAvatarSize.Large -> avatarProperties.size.md
        PctyAvatarSize.ExtraLarge -> avatarProperties.size.lg
    }

/**
 * Each Color maps to the token in the same position as in getForeground. Both when-expressions are
 * exhaustive, so a new Color entry needs a branch in each, or the code does not compile.
 */
@Composable
private fun getBackground(
    color: PctyAvatarStyle.Color,
): Color = with(avatarProperties.color.background) {
    when (color) {
        PctyAvatarStyle.Color.Red -> t01
        PctyAvatarStyle.Color.Fuchsia -> t02
        PctyAvatarStyle.Color.DarkFuchsia -> t03
        PctyAvatarStyle.Color.Purple -> t04
        PctyAvatarStyle.Color.DarkPurple -> t05
        PctyAvatarStyle.Color.Violet -> t06
        PctyAvatarStyle.Color.Yellow -> t07
        PctyAvatarStyle.Color.Orange -> t08
        PctyAvatarStyle.Color.Teal -> t09
        PctyAvatarStyle.Color.DarkTeal -> t10
        PctyAvatarStyle.Color.Blue -> t11
        PctyAvatarStyle.Color.DarkBlue -> t12
        PctyAvatarStyle.Color.Neutral -> t13
    }
}

/**
 * Must stay in step with getBackground so that every text color is drawn on its matching
 * background.
 */
@Composable
private fun getForeground(
    color: PctyAvatarStyle.Color,
): Color = when (color) {
    PctyAvatarStyle.Color.Red -> avatarProperties.color.text.t01
    PctyAvatarStyle.Color.Fuchsia -> avatarProperties.color.text.t02
    PctyAvatarStyle.Color.DarkFuchsia -> avatarProperties.color.text.t03
    PctyAvatarStyle.Color.Purple -> avatarProperties.color.text.t04
    PctyAvatarStyle.Color.DarkPurple -> avatarProperties.color.text.t05
    PctyAvatarStyle.Color.Violet -> avatarProperties.color.text.t06
    PctyAvatarStyle.Color.Yellow -> avatarProperties.color.text.t07
    PctyAvatarStyle.Color.Orange -> avatarProperties.color.text.t08
    PctyAvatarStyle.Color.Teal -> avatarProperties.color.text.t09
    PctyAvatarStyle.Color.DarkTeal -> avatarProperties.color.text.t10
    PctyAvatarStyle.Color.Blue -> avatarProperties.color.text.t11
    PctyAvatarStyle.Color.DarkBlue -> avatarProperties.color.text.t12
    PctyAvatarStyle.Color.Neutral -> avatarProperties.color.text.t13
}

/**
 * Applied to every style except RemainingPeople.
 */
private const val MAX_INITIALS_CHAR_COUNT = 2
private const val MAX_REMAINING_PEOPLE_COUNT = 99

/**
 * Renders a bundled drawable with ContentScale.Crop at the Large size.
 */
@Composable
@Preview(
    name = "Large local photo",
    group = "Large",
)
private fun LargeLocalPhotoPreview() {
    PctyAvatar(
        style = PctyAvatarStyle.LocalPhoto(
            drawableResId = R.drawable.img_avatar_square,
            initials = "AB",
            contentDescription = contentDescriptionFromName("Abby Boo"),
        ),
        size = PctyAvatarSize.Large,
    )
}

@Composable
@Preview(
    name = "Small yellow initials",
    group = "Small",
)
private fun SmallYellowInitialsPreview() {
    PctyAvatar(
        style = PctyAvatarStyle.Initials(
            initials = "AB",
            color = PctyAvatarStyle.Color.Yellow,
            contentDescription = contentDescriptionFromName("Abby Boo"),
        ),
        size = PctyAvatarSize.Small,
    )
}

/**
 * Shows the initials "CD" until the remote load reports success, and then switches to the fetched
 * image.
 */
@Composable
@Preview(name = "Remote photo")
private fun RemotePhotoPreview() {
    PctyAvatar(
        style = PctyAvatarStyle.RemotePhoto(
            url = "https://picsum.photos/id/196/20/20",
            initials = "CD",
            contentDescription = contentDescriptionFromName("Corry Doo"),
        ),
    )
}
