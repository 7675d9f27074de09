/*
 * Renders a pill-shaped numeric badge in Compose. The shown count is capped at the largest number
 * with maxDigits digits, and a plus sign is added past that cap. Size chooses the minimum
 * dimensions, vertical padding and text style through extension properties. Role and type together
 * choose the background and text colors through read-only composable extensions. The Box sizes,
 * clips, shimmers and fills the pill, and the centered Text draws the formatted count.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.pow

import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.disableScaling
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType.Default
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape

@Suppress("NAME_SHADOWING")
@Composable
fun PctyBadgeNumber(
    count: Int,
    modifier: Modifier = Modifier,
    type: PctyBadgeNumberType = Default,
    role: PctyBadgeNumberRole = PctyBadgeNumberRole.Default,
    size: PctyBadgeNumberSize = PctyBadgeNumberSize.Default,
    disableFontScaling: Boolean = false,
    maxDigits: Int = 2,
) {
    // The cap is 10^maxDigits minus 1 and is recomputed only when maxDigits changes, so maxDigits
    // 2 gives 99, 3 gives 999 and 0 gives 0. Double.toInt saturates, so a cap above Int.MAX_VALUE
    // becomes Int.MAX_VALUE.
    val maxCount = remember(maxDigits) { (10.0.pow(maxDigits.toDouble()) - 1).toInt() }
    // This string shadows the Int parameter, which is why NAME_SHADOWING is suppressed. With the
    // default cap, 150 shows as "99+", 99 shows as "99", and negative counts print unchanged.
    val count =
        if (count > maxCount) {
            "$maxCount+"
        } else {
            "$count"
        }

    // Modifier order matters here. The minimum size applies to the whole pill, and clipping comes
    // before shimmer and background so both follow the pill shape. Padding comes last so its area
    // is filled with the background color, and text wider than the minimum, such as "99+", widens
    // the pill.
    Box(
        modifier =
            modifier
                .widthIn(min = size.minWidth)
                .heightIn(min = size.minHeight)
                .clip(shape = PctyShape.Pill.value)
                .shimmerable(shape = PctyShimmerShape.Content)
                .background(color = role.backgroundColor(type))
                .padding(horizontal = spacing.space_md, vertical = size.verticalPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        // Aligning the Text itself overrides the Box's TopStart content alignment, so the number
        // stays centered when the minimum size stretches the Box.
        Text(
            text = count,
            modifier = Modifier.align(Alignment.Center),
            color = role.textColor(type),
            textAlign = TextAlign.Center,
            style =
                when (disableFontScaling) {
                    true -> size.textStyle.disableScaling()
                    else -> size.textStyle
                },
        )
    }
}

/**
 * Default badges are at least 32 by 24 dp and Small badges at least 28 by 20 dp, and content can
 * grow either dimension past these minimums.
 */
val PctyBadgeNumberSize.minWidth: Dp
    get() =
        when (this) {
            PctyBadgeNumberSize.Default -> 32.dp
            PctyBadgeNumberSize.Small -> 28.dp
        }

val PctyBadgeNumberSize.minHeight: Dp
    get() =
        when (this) {
            PctyBadgeNumberSize.Default -> 24.dp
            PctyBadgeNumberSize.Small -> 20.dp
        }

private val PctyBadgeNumberSize.textStyle: TextStyle
    get() =
        when (this) {
            PctyBadgeNumberSize.Default -> typography.label.smallStrong
            PctyBadgeNumberSize.Small -> typography.label.xSmallStrong
        }

private val PctyBadgeNumberSize.verticalPadding: Dp
    get() =
        when (this) {
            PctyBadgeNumberSize.Default -> spacing.space_xs
            PctyBadgeNumberSize.Small -> spacing.space_xxs
        }

@Composable
@ReadOnlyComposable
private fun PctyBadgeNumberRole.backgroundColor(type: PctyBadgeNumberType): Color =
    when (this) {
        // Brand always uses the primary brand fill. Every other role uses its secondary shade for
        // type Default and its primary shade for Solid.
        PctyBadgeNumberRole.Attention -> if (type == Default) colors.background.attention.secondary else colors.background.attention.primary
        PctyBadgeNumberRole.Brand -> colors.background.brand.primary
        PctyBadgeNumberRole.Critical -> if (type == Default) colors.background.critical.secondary else colors.background.critical.primary
        PctyBadgeNumberRole.Default -> if (type == Default) colors.background.neutral.secondary else colors.background.neutral.primary
        PctyBadgeNumberRole.Info -> if (type == Default) colors.background.info.secondary else colors.background.info.primary
        PctyBadgeNumberRole.Positive -> if (type == Default) colors.background.positive.secondary else colors.background.positive.primary
    }

@Composable
@ReadOnlyComposable
private fun PctyBadgeNumberRole.textColor(type: PctyBadgeNumberType): Color =
    when (this) {
        // Attention keeps primary text and Brand keeps inverse text for both types. The other four
        // roles switch to inverse text for Solid, matching their primary fill.
        PctyBadgeNumberRole.Attention -> colors.text.primary
        PctyBadgeNumberRole.Brand -> colors.text.inverse
        PctyBadgeNumberRole.Critical -> if (type == Default) colors.text.primary else colors.text.inverse
        PctyBadgeNumberRole.Default -> if (type == Default) colors.text.primary else colors.text.inverse
        PctyBadgeNumberRole.Info -> if (type == Default) colors.text.primary else colors.text.inverse
        PctyBadgeNumberRole.Positive -> if (type == Default) colors.text.primary else colors.text.inverse
    }

@Preview
@Composable
private fun PctyBadgeNumberPreview(
    @PreviewParameter(PreviewConfigurationProvider::class) configuration: PreviewConfiguration,
) {
    PctyBadgeNumber(
        count = 0,
        type = configuration.type,
        role = configuration.role,
        size = configuration.size,
    )
}
