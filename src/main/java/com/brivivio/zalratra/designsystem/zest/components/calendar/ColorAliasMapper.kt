package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue2
import com.brivivio.zalratra.designsystem.zest.theme.colors.green2
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris2
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris6
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange2
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink2
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple2
import com.brivivio.zalratra.designsystem.zest.theme.colors.red2
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal2
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow2

/**
 * Can only be called from a composable. The when has no else branch, so a new ColorAliasUiState
 * value will not compile until it gets a mapping here.
 */
@Composable
fun ColorAliasUiState.toCategoryColors(): CategoryColors =
    when (this) {
        ColorAliasUiState.Teal -> CategoryColors(
            background = colors.chart.lightTeal,
            foreground = colors.chart.darkTeal,
            border = colors.chart.darkTeal,
            iconTint = teal2,
        )

        ColorAliasUiState.Purple -> CategoryColors(
            background = colors.background.magic.secondary,
            foreground = colors.content.magic.primary,
            border = colors.content.magic.primary,
            iconTint = purple2,
        )

        // Shift uses the same done palette and iris2 tint as IrisPattern; only the background
        // differs.
        ColorAliasUiState.Shift -> CategoryColors(
            background = colors.background.done.secondary,
            foreground = colors.content.done.primary,
            border = colors.content.done.primary,
            iconTint = iris2,
        )

        // Green's border uses the secondary content color, while its foreground uses the primary
        // one.
        ColorAliasUiState.Green -> CategoryColors(
            background = colors.background.positive.secondary,
            foreground = colors.content.positive.primary,
            border = colors.content.positive.secondary,
            iconTint = green2,
        )

        ColorAliasUiState.Orange -> CategoryColors(
            background = colors.categorical.lightOrange,
            foreground = colors.categorical.darkOrange,
            border = colors.categorical.darkOrange,
            iconTint = orange2,
        )

        ColorAliasUiState.Pink -> CategoryColors(
            background = colors.categorical.lightFuchsia,
            foreground = colors.categorical.darkFuchsia,
            border = colors.categorical.darkFuchsia,
            iconTint = pink2,
        )

        ColorAliasUiState.Yellow -> CategoryColors(
            background = colors.background.attention.secondary,
            foreground = colors.content.attention.primary,
            border = colors.content.attention.primary,
            iconTint = yellow2,
        )

        // Red reverses the usual pairing: the foreground is the secondary content color and the
        // border is the primary.
        ColorAliasUiState.Red -> CategoryColors(
            background = colors.background.critical.secondary,
            foreground = colors.content.critical.secondary,
            border = colors.content.critical.primary,
            iconTint = red2,
        )

        ColorAliasUiState.Blue -> CategoryColors(
            background = colors.background.info.secondary,
            foreground = colors.content.info.primary,
            border = colors.content.info.primary,
            iconTint = blue2,
        )

        // Same split as Red, on the neutral palette, but the tint reuses blue2.
        ColorAliasUiState.Unknown -> CategoryColors(
            background = colors.background.neutral.secondary,
            foreground = colors.content.neutral.secondary,
            border = colors.content.neutral.primary,
            iconTint = blue2,
        )

        // The background is the fixed iris6 swatch rather than a themed token.
        ColorAliasUiState.IrisPattern -> CategoryColors(
            background = iris6,
            foreground = colors.content.done.primary,
            border = colors.content.done.primary,
            iconTint = iris2,
        )
    }

/**
 * Only Unknown gets unknownIcon; every other alias keeps the caller's defaultIcon.
 */
fun ColorAliasUiState.getUnknownCategoryIcon(
    defaultIcon: ZestIcon,
    unknownIcon: ZestIcon = ZestIcon.CalendarDay,
): ZestIcon =
    when (this) {
        ColorAliasUiState.Unknown -> unknownIcon
        else -> defaultIcon
    }
