package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBannerText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Generates an info banner displaying a message and an icon.
 * You can also customize the content to display anything to the right of the message.
 * @param message The content of this info banner
 * @param icon The leading icon of this info banner
 * @param backgroundColor The background color of this info banner
 * @param modifier Modifier for this info banner
 * @param textColor The text color of this info banner
 * @param maxLines The maximum number of lines of the message
 * @param shape The shape of this info banner
 * @param horizontalArrangement The arrangement of this info banner
 * @param iconTint The tint of the leading icon
 * @param content The composable block that enables you to customize what to display to the right of the message
 */
@Composable
fun PctyInfoBanner(
    message: String,
    icon: Int,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    textColor: Color = legacyTextMidtonesBlack,
    maxLines: Int = 3,
    shape: Shape = RoundedCornerShape(borders.radius.md),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    iconTint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    content: @Composable () -> Unit = {},
) {
    // fillMaxWidth is chained after the caller's modifier, so the banner always spans the
    // available width.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        backgroundColor = backgroundColor,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so screen readers treat the icon as decorative and
            // announce only the message.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = spacing.space_xl,
                        top = spacing.space_xl,
                        end = spacing.space_md,
                        bottom = spacing.space_xl
                    ),
                tint = iconTint
            )
            // weight(1f) with fill makes the message take all width left after the icon and
            // content(), so content() is pinned to the end edge. Longer text is ellipsized after
            // maxLines.
            Text(
                text = message, modifier = Modifier
                    .weight(1f)
                    .padding(
                        top = spacing.space_lg,
                        end = spacing.space_lg,
                        bottom = spacing.space_lg,
                    ),
                color = textColor, overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = legacyBannerText
            )
            // Being inside the Row, content() is laid out on the same line and centered vertically
            // with the message.
            content()
        }
    }
}

/**
 * Generates an info banner displaying a message and an icon.
 * You can also provide a customized content to this info banner.
 * @param showProgress when true, displays a progress indicator instead of the leading icon
 * @param message Text to display in the banner
 * @param icon icon to display. If showProgress is true, this param is ignored
 * @param backgroundColor background color for the banner
 * @param modifier modifer for the banner
 * @param textColor text color for the banner
 * @param shape shape of the banner
 * @param horizontalArrangement arrangement of the banner
 * @param content content displayed to the right of the message
 */
@Composable
fun PctyInfoBannerWithProgress(
    showProgress: Boolean,
    backgroundColor: Color,
    message: String,
    icon: Int,
    modifier: Modifier = Modifier,
    textColor: Color = legacyTextMidtonesBlack,
    shape: Shape = RoundedCornerShape(borders.radius.md),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: @Composable () -> Unit = {},
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        backgroundColor = backgroundColor,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spinner replaces the icon, so icon is ignored while loading. The spinner uses
            // space_lg vertical padding and the icon uses space_xl, so a short banner can change
            // height when showProgress flips.
            if (showProgress) {
                // Drawn in textColor so the spinner matches the message, since iconTint does not
                // exist here.
                PctyCircularProgressIndicator(
                    modifier = Modifier
                        .padding(vertical = spacing.space_lg)
                        .padding(start = spacing.space_xl, end = spacing.space_lg)
                        .size(LegacyProgressIndicatorSize.s24),
                    color = textColor,
                    strokeWidth = borders.weight.heaviest
                )
            } else {
                // The size is fixed to PctyIconSize.Sm, so the icon keeps one size regardless of
                // its drawable.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(vertical = spacing.space_xl)
                        .padding(start = spacing.space_xl, end = spacing.space_lg)
                        .size(PctyIconSize.Sm.value)
                )
            }
            // Unlike the plain banner, fill = false lets the text shrink to its own width, so
            // content() sits right after a short message instead of at the far edge. With no
            // overflow set, text past three lines is clipped rather than ellipsized.
            Text(
                text = message, modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(
                        top = spacing.space_lg,
                        end = spacing.space_lg,
                        bottom = spacing.space_lg,
                    ),
                color = textColor,
                maxLines = 3,
                style = MaterialTheme.typography.subtitle2,
            )
            content()
        }
    }
}

/**
 * This applies padding on the start, top and end only. Any space below must come from the caller.
 */
fun Modifier.calloutPadding() =
    this.padding(start = spacing.space_xl, top = spacing.space_xl, end = spacing.space_xl)


@Preview
@Composable
private fun PctyInfoBannerPreview() {
    LegacyBrivivioTheme {
    }
}


@Preview
@Composable
private fun PctyInfoBannerWithProgressLoadingPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PctyInfoBannerWithProgressNonLoadingPreview() {
    LegacyBrivivioTheme {
    }
}


@Preview
@Composable
private fun PctyInfoBannerWithLongTextPreview() {
    LegacyBrivivioTheme {
    }
}
