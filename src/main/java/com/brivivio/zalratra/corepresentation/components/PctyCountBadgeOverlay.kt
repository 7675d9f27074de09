package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * CountBadgeOverlay is a wrapper around [IconBadge] and it
 * provides the ability to add an IconBadge to any Composable, most commonly an Icon.
 * The badge is centered vertically on the top edge of the content, shifted by [verticalOffset].
 * @param backgroundColor Background color of the badge.
 * @param modifier [Modifier] passed to [content], tagged as the anchor of the layout.
 * @param count Number shown in the badge. No badge is shown when it is null or not positive.
 * @param textColor Color of count as [String]. Defaults to white.
 * @param horizontalOffset [Dp] Horizontal offset of the badge from the right edge of the content.
 * Make sure that the container where the CountBadgeOverlay is used is not clipping the an outside composable.
 * @param padding Horizontal padding passed to the [PctyCountBadge].
 * @param badgeColor The color above the icon badge, default is Red.
 * @param content displays the icon that when unread messages exist it will be overlayed by the [IconBadge] composable.
 */
@Composable
fun PctyCountBadgeOverlay(
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    count: Int? = null,
    textColor: Color = legacyTextWhite,
    horizontalOffset: Dp = 10.dp,
    verticalOffset: Dp = spacing.space_none,
    padding: PaddingValues = PaddingValues(horizontal = spacing.space_sm),
    badgeColor: Color = legacyErrorMediumRed,
    // displays the icon that when unread messages exist it will be overlayed by the [IconBadge] composable
    content: @Composable (modifier: Modifier) -> Unit
) {
    // Only the offsets are read inside the policy, so only they key the remembered instance; count
    // or color changes reuse it.
    val measurePolicy = remember(horizontalOffset, verticalOffset) {
        MeasurePolicy { measurables, constraints ->
            val badgePlaceable = measurables
                .firstOrNull { it.layoutId == "badge" }
                ?.measure(
                    // Let the badge be shorter than the parent's minimum height
                    constraints.copy(minHeight = 0)
                )
            // first() throws NoSuchElementException unless content applies the modifier it is
            // given, because that modifier carries the "anchor" id.
            val anchorPlaceable = measurables
                .first { it.layoutId == "anchor" }
                .measure(constraints) // Measure with the maximum constraints allowed on the parent

            // Baselines are taken from the anchor so a parent aligning by baseline lines up with
            // the content, not the badge.
            val baseline = anchorPlaceable[FirstBaseline]
            val lastBaseline = anchorPlaceable[LastBaseline]

            // The size is the anchor's alone, so the badge spills outside the bounds and the
            // parent must not clip. Example at density 1: a 24px anchor, a 16x16 badge and a 10dp
            // offset give x = 24 - 16 + 10 = 18 and y = -8, so the badge sticks out 10px right and
            // 8px above.
            layout(
                width = anchorPlaceable.width,
                height = anchorPlaceable.height,
                alignmentLines = mapOf(
                    FirstBaseline to baseline,
                    LastBaseline to lastBaseline,
                )
            ) {
                // The anchor is placed first so the badge draws on top of it.
                anchorPlaceable.placeRelative(0, 0)
                // The badge is null when count is null or not positive, because IconBadge then
                // emits no node.
                badgePlaceable?.placeRelative(
                    // X offset+ is to the right, negative to the left
                    x = anchorPlaceable.width - badgePlaceable.width + horizontalOffset.roundToPx(),
                    // Subtract half the height of the badge to always place it in the center
                    // Negative values are up, positive values are down.
                    y = -badgePlaceable.height / 2 + verticalOffset.roundToPx()
                )
            }
        }
    }
    Layout(
        content = {
            content(
                modifier.layoutId("anchor")
            )
            IconBadge(
                count = count,
                backgroundColor = backgroundColor,
                textColor = textColor,
                modifier = Modifier.layoutId("badge"),
                badgeColor = badgeColor,
                padding = padding,
            )
        },
        measurePolicy = measurePolicy
    )
}

@Composable
private fun IconBadge(
    count: Int?,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    badgeColor: Color = legacyErrorMediumRed,
    padding: PaddingValues = PaddingValues(horizontal = spacing.space_sm),
) {
    count?.let {
        if (it > 0) {
            // The radius exceeds half of any usual badge height, so the corners clamp and the ends
            // are fully round.
            val shape = RoundedCornerShape(96.dp)
            // The background is drawn before padding, so backgroundColor shows as a ring of
            // space_xxs around the inner badge.
            Box(
                modifier = modifier
                    .background(backgroundColor, shape)
                    .clip(shape)
                    .padding(spacing.space_xxs)
            ) {
                PctyCountBadge(
                    count = it,
                    modifier = modifier,
                    shape = shape,
                    color = textColor,
                    backgroundColor = badgeColor,
                    padding = padding,
                )
            }
        }
    }
}

@Composable
private fun PctyCountBadgeOverlayPreview() {
    LegacyBrivivioTheme { }
}
