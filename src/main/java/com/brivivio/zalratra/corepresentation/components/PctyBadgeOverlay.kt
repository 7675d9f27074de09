/*
 * Draws caller content with an optional colored, pill-shaped badge overlapping its top-right
 * corner, using a custom Layout. The content lambda gets a modifier tagged "anchor", and the
 * badge, emitted only when showBadge is true, is tagged "badge". The measure policy finds both
 * children by these ids, sizes the whole layout to the anchor alone, and places the badge relative
 * to the anchor's right edge and top edge. A preview shows the badge on a gray square.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A container with a badge placed in an overlapping way at top right edge.
 */
@Composable
@Deprecated(message = "Use Modifier.badge() instead")
fun PctyBadgeOverlay(
    color: Color,
    modifier: Modifier = Modifier,
    showBadge: Boolean = false,
    horizontalOffset: Dp = 2.dp,
    verticalOffset: Dp = 9.dp,
    padding: PaddingValues = PaddingValues(horizontal = spacing.space_sm),
    content: @Composable (modifier: Modifier) -> Unit
) {
    // Remembered per offset pair, so the policy is rebuilt only when an offset changes; the
    // placement step reads both offsets from this closure.
    val measurePolicy = remember(horizontalOffset, verticalOffset) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // With showBadge false no child has the "badge" id, so this is null and only the
                // anchor is placed.
                val badgeMeasurable = measurables.firstOrNull { it.layoutId == "badge" }
                // Setting minHeight to 0 lets the badge be shorter than the minimum height passed
                // down by the parent.
                val badgePlaceable = badgeMeasurable?.measure(
                    constraints.copy(minHeight = 0)
                )
                // If the content lambda never applies the given modifier, no child has the
                // "anchor" id and first throws.
                val anchorPlaceable = measurables.first { it.layoutId == "anchor" }
                    .measure(constraints)
                // The anchor's baselines are passed up so a parent aligning by baseline lines up
                // with the content, not the badge.
                val firstBaseline = anchorPlaceable[FirstBaseline]
                val lastBaseline = anchorPlaceable[LastBaseline]

                // The reported size is the anchor's only, so the badge may draw outside these
                // bounds without affecting surrounding layout.
                return layout(
                    anchorPlaceable.width,
                    anchorPlaceable.height,
                    mapOf(
                        FirstBaseline to firstBaseline,
                        LastBaseline to lastBaseline
                    )
                ) {
                    anchorPlaceable.placeRelative(0, 0)
                    // Example at density 1 with a 40px-wide anchor and a 16x16px badge: x = (40 -
                    // 16) + 2 = 26, so the badge ends 2px past the right edge, and y = -8 + 9 = 1.
                    badgePlaceable?.placeRelative(
                        x = (anchorPlaceable.width - badgePlaceable.width) +
                            horizontalOffset.roundToPx(),
                        y = -badgePlaceable.height / 2 + verticalOffset.roundToPx()
                    )
                }
            }
        }
    }

    Layout(
        content = {
            content(modifier.layoutId("anchor"))
            if (showBadge) {
                IconBadge(
                    color = color,
                    modifier = Modifier.layoutId("badge"),
                    padding = padding
                )
            }
        },
        measurePolicy = measurePolicy
    )
}

@Composable
private fun IconBadge(
    color: Color,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(horizontal = spacing.space_sm)
) {
    // RoundedCornerShape clamps the radius to half the smaller side, so this large radius gives
    // pill-shaped ends.
    val shape = RoundedCornerShape(96.dp)
    Box(
        modifier = modifier
            .background(color = color, shape = shape)
            .clip(shape)
            .padding(spacing.space_xxs)
    ) {
        PctyBadge(
            modifier = modifier,
            shape = shape,
            values = padding
        )
    }
}

@Preview
@Composable
private fun PctyBadgeOverlayPreview() {
    LegacyBrivivioTheme {
        PctyBadgeOverlay(
            color = Color.Red,
            showBadge = true,
            content = {
                Box(modifier = it.size(40.dp).background(Color.Gray))
            }
        )
    }
}
