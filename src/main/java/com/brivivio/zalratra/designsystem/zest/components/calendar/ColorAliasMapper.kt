/*
 * Maps each calendar color alias to the four colors a category is drawn with (card fill, icon
 * tint, day-indicator tint and sub-background), and picks the icon an uncategorized entry shows.
 * The mapper is composable because it reads the theme's `colors` during composition, so it can
 * only be called from composable code. The icon helper is a plain function usable anywhere. The
 * `when` is an expression with no `else`, so the compiler requires a branch for every alias.
 */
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
 * Every branch returns a full set. All aliases except Green, Red and Unknown use one content color
 * for both the icon and the day indicator.
 */
@Composable
fun ColorAliasUiState.toCategoryColors(): CategoryColors =
    when (this) {
        // Teal takes its colors from the chart palette rather than from a semantic theme role.
        ColorAliasUiState.Teal -> CategoryColors(
            card = colors.chart.lightTeal,
            icon = colors.chart.darkTeal,
            dayIndicatorColor = colors.chart.darkTeal,
            subBackgroundColor = teal2,
        )

        ColorAliasUiState.Purple -> CategoryColors(
            card = colors.background.magic.secondary,
            icon = colors.content.magic.primary,
            dayIndicatorColor = colors.content.magic.primary,
            subBackgroundColor = purple2,
        )

        // Shift matches IrisPattern in icon, indicator and sub-background, so only the card color
        // tells them apart.
        ColorAliasUiState.Shift -> CategoryColors(
            card = colors.background.done.secondary,
            icon = colors.content.done.primary,
            dayIndicatorColor = colors.content.done.primary,
            subBackgroundColor = iris2,
        )

        // Green's day indicator uses the secondary content color, while its icon uses the primary
        // one.
        ColorAliasUiState.Green -> CategoryColors(
            card = colors.background.positive.secondary,
            icon = colors.content.positive.primary,
            dayIndicatorColor = colors.content.positive.secondary,
            subBackgroundColor = green2,
        )

        // Orange and Pink use the categorical palette's light and dark pair: light for the card,
        // dark for both tints.
        ColorAliasUiState.Orange -> CategoryColors(
            card = colors.categorical.lightOrange,
            icon = colors.categorical.darkOrange,
            dayIndicatorColor = colors.categorical.darkOrange,
            subBackgroundColor = orange2,
        )

        ColorAliasUiState.Pink -> CategoryColors(
            card = colors.categorical.lightFuchsia,
            icon = colors.categorical.darkFuchsia,
            dayIndicatorColor = colors.categorical.darkFuchsia,
            subBackgroundColor = pink2,
        )

        ColorAliasUiState.Yellow -> CategoryColors(
            card = colors.background.attention.secondary,
            icon = colors.content.attention.primary,
            dayIndicatorColor = colors.content.attention.primary,
            subBackgroundColor = yellow2,
        )

        // Red reverses the usual pairing: the icon is the secondary content color and the day
        // indicator is the primary.
        ColorAliasUiState.Red -> CategoryColors(
            card = colors.background.critical.secondary,
            icon = colors.content.critical.secondary,
            dayIndicatorColor = colors.content.critical.primary,
            subBackgroundColor = red2,
        )

        ColorAliasUiState.Blue -> CategoryColors(
            card = colors.background.info.secondary,
            icon = colors.content.info.primary,
            dayIndicatorColor = colors.content.info.primary,
            subBackgroundColor = blue2,
        )

        // Unknown uses the same sub-background as Blue. Like Red, it uses the secondary content
        // color for the icon and the primary for the day indicator.
        ColorAliasUiState.Unknown -> CategoryColors(
            card = colors.background.neutral.secondary,
            icon = colors.content.neutral.secondary,
            dayIndicatorColor = colors.content.neutral.primary,
            subBackgroundColor = blue2,
        )

        // IrisPattern's card is a raw palette color, not a themed role.
        ColorAliasUiState.IrisPattern -> CategoryColors(
            card = iris6,
            icon = colors.content.done.primary,
            dayIndicatorColor = colors.content.done.primary,
            subBackgroundColor = iris2,
        )
    }

/**
 * Returns `unknownIcon` only for Unknown and `defaultIcon` otherwise. For example, Teal with
 * default X gives X, while Unknown gives CalendarDay unless the caller passes another icon.
 */
fun ColorAliasUiState.getUnknownCategoryIcon(
    defaultIcon: ZestIcon,
    unknownIcon: ZestIcon = ZestIcon.CalendarDay,
): ZestIcon =
    when (this) {
        ColorAliasUiState.Unknown -> unknownIcon
        else -> defaultIcon
    }
