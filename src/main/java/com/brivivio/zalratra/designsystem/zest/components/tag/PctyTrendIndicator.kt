/*
 * Draws a small trend badge: an icon picked by trend type, then a text label, side by side in a
 * row. PctyTrendIndicator chooses one of two looks from the pronounced flag. Each look takes its
 * icon from getIcon and its colors from its own pair of private color lookups. These lookups read
 * theme colors, so they are composable and must run during composition. The two preview functions
 * pass each type that PreviewConfigurationProvider supplies to the shared Preview helper, one
 * preview per look.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder

@Composable
fun PctyTrendIndicator(
    text: String,
    type: PctyTrendIndicatorType,
    modifier: Modifier = Modifier,
    pronounced: Boolean = true,
) {
    // The pronounced look draws a rounded filled background and uses the OnBackground color
    // lookups. The plain look has no background or padding and uses the other lookups, so a change
    // to one branch does not carry over to the other.
    if (pronounced) {
        // Background comes before padding in the modifier chain, so the fill covers the padded
        // area. The end padding (space_sm) is wider than the start padding (space_xs).
        Row(
            modifier = modifier
                .background(
                    color = getBackgroundColor(type),
                    shape = RoundedCornerShape(size = PctyBorder.Radius.sm),
                )
                .padding(
                    paddingValues = PaddingValues(
                        start = spacing.space_xs,
                        top = spacing.space_xxs,
                        end = spacing.space_sm,
                        bottom = spacing.space_xxs,
                    ),
                ),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and the text are separated by a space_xxs gap from spacedBy, and both
            // branches keep the icon size at Sm.
            PctyIcon(
                icon = PctyButtonIcon.Zest(icon = getIcon(type)),
                size = PctyIconSize.Sm,
                color = getOnBackgroundIconColor(type),
            )

            Text(
                text = text,
                style = typography.label.smallStrong,
                color = getOnBackgroundTextColor(type),
            )
        }
    } else {
        // The caller's modifier is applied unchanged here, so any background or padding must come
        // from the caller.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PctyIcon(
                icon = PctyButtonIcon.Zest(icon = getIcon(type)),
                size = PctyIconSize.Sm,
                color = getIconColor(type),
            )

            Text(
                text = text,
                style = typography.label.smallStrong,
                color = getTextColor(type),
            )
        }
    }
}

/**
 * This when is an expression with no else branch, so it must cover every type. Adding a type will
 * not compile until this lookup and each color lookup handle it.
 */
private fun getIcon(type: PctyTrendIndicatorType): ZestIcon {
    return when (type) {
        PctyTrendIndicatorType.Positive -> ZestIcon.ArrowTriangleUpFill
        PctyTrendIndicatorType.Neutral -> ZestIcon.CircleSlashFill
        PctyTrendIndicatorType.Negative -> ZestIcon.ArrowTriangleDownFill
    }
}

/**
 * Neutral gets content.secondary in both icon lookups. Only Positive and Negative move from the
 * secondary tone here to the primary tone on a background.
 */
@Composable
private fun getIconColor(type: PctyTrendIndicatorType): Color {
    return when (type) {
        PctyTrendIndicatorType.Positive -> colors.content.positive.secondary
        PctyTrendIndicatorType.Neutral -> colors.content.secondary
        PctyTrendIndicatorType.Negative -> colors.content.critical.secondary
    }
}

@Composable
private fun getOnBackgroundIconColor(type: PctyTrendIndicatorType): Color {
    return when (type) {
        PctyTrendIndicatorType.Positive -> colors.content.positive.primary
        PctyTrendIndicatorType.Neutral -> colors.content.secondary
        PctyTrendIndicatorType.Negative -> colors.content.critical.primary
    }
}

/**
 * Without a background, Positive and Negative text use tertiary tones and Neutral uses
 * text.primary. On a background, all three use their secondary text tones.
 */
@Composable
private fun getTextColor(type: PctyTrendIndicatorType): Color {
    return when (type) {
        PctyTrendIndicatorType.Positive -> colors.text.positive.tertiary
        PctyTrendIndicatorType.Neutral -> colors.text.primary
        PctyTrendIndicatorType.Negative -> colors.text.critical.tertiary
    }
}

@Composable
private fun getOnBackgroundTextColor(type: PctyTrendIndicatorType): Color {
    return when (type) {
        PctyTrendIndicatorType.Positive -> colors.text.positive.secondary
        PctyTrendIndicatorType.Neutral -> colors.text.secondary
        PctyTrendIndicatorType.Negative -> colors.text.critical.secondary
    }
}

/**
 * Neutral uses background.quaternary instead of a secondary tone like the other two types.
 */
@Composable
private fun getBackgroundColor(type: PctyTrendIndicatorType): Color {
    return when (type) {
        PctyTrendIndicatorType.Positive -> colors.background.positive.secondary
        PctyTrendIndicatorType.Neutral -> colors.background.quaternary
        PctyTrendIndicatorType.Negative -> colors.background.critical.secondary
    }
}

/**
 * Previews the plain look, with no background, for each supplied type.
 */
@Composable
private fun PctyTrendIndicatorPreview(
    @PreviewParameter(PreviewConfigurationProvider::class) args: PctyTrendIndicatorType,
) = Preview(type = args, pronounced = false)

@Composable
private fun PronouncedPctyTrendIndicatorPreview(
    @PreviewParameter(PreviewConfigurationProvider::class) args: PctyTrendIndicatorType,
) = Preview(type = args, pronounced = true)

/**
 * Uses a fixed "Value" label and the default modifier, so only the type and the look vary between
 * previews.
 */
@Composable
private fun Preview(type: PctyTrendIndicatorType, pronounced: Boolean) {
    PctyTrendIndicator(
        text = "Value",
        type = type,
        pronounced = pronounced,
    )
}
