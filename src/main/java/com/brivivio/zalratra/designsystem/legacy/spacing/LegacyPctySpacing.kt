/*
 * Holds fixed Dp spacing values kept for older call sites. Every entry is deprecated, and its
 * ReplaceWith points the IDE quick fix at a named spacing token and adds the given import.
 */
package com.brivivio.zalratra.designsystem.legacy.spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Silences the ObjectPropertyNaming check for the mixed letter-and-number names below.
 */
@Suppress("ObjectPropertyNaming")
object LegacyPctySpacing {
    @Deprecated(
        message = "Superseded by spacing.space_xxs",
        replaceWith = ReplaceWith("spacing.space_xxs", "com.brivivio.zalratra.designsystem.theme.spacing")
    )
    /**
     * Each name ends with its size in dp, but the prefix does not line up with the target token: 2
     * dp xxxs2 maps to space_xxs.
     */
    val xxxs2: Dp = 2.dp

    @Deprecated(
        message = "Superseded by spacing.space_xs",
        replaceWith = ReplaceWith("spacing.space_xs", "com.brivivio.zalratra.designsystem.theme.spacing")
    )
    val xxs4: Dp = 4.dp

    @Deprecated(
        message = "Superseded by spacing.space_md",
        replaceWith = ReplaceWith("spacing.space_md", "com.brivivio.zalratra.designsystem.theme.spacing")
    )
    /**
     * The targets skip a step here: 4 dp goes to space_xs but 8 dp goes to space_md, and no entry
     * targets space_sm.
     */
    val xs8: Dp = 8.dp

    @Deprecated(
        message = "Superseded by spacing.space_lg",
        replaceWith = ReplaceWith("spacing.space_lg", "com.brivivio.zalratra.designsystem.theme.spacing")
    )
    val s12: Dp = 12.dp

    @Deprecated(
        message = "Superseded by spacing.space_xl",
        replaceWith = ReplaceWith("spacing.space_xl", "com.brivivio.zalratra.designsystem.theme.spacing")
    )
    val m16: Dp = 16.dp

    @Deprecated(
        message = "Superseded by spacing.space_2xl",
        replaceWith = ReplaceWith("spacing.space_2xl", "com.brivivio.zalratra.designsystem.theme.spacing")
    )
    val l20: Dp = 20.dp

    @Deprecated(
        message = "Superseded by spacing.space_3xl",
        replaceWith = ReplaceWith("spacing.space_3xl", "com.brivivio.zalratra.designsystem.theme.spacing")
    )
    val xl24: Dp = 24.dp

    @Deprecated(
        message = "Superseded by spacing.space_4xl",
        replaceWith = ReplaceWith("spacing.space_4xl", "com.brivivio.zalratra.designsystem.theme.spacing")
    )
    val xxl32: Dp = 32.dp

    @Deprecated(
        message = "Superseded by spacing.space_7xl",
        replaceWith = ReplaceWith("spacing.space_7xl", "com.brivivio.zalratra.designsystem.theme.spacing")
    )
    /**
     * Jumps from 32 dp to 64 dp, mapped to space_7xl, and no entry here targets space_5xl or
     * space_6xl.
     */
    val xxxl64: Dp = 64.dp
}
