/*
 * Exposes the spacing scale as dp values by converting the raw SpacingTokens doubles in one nested
 * Spacing object, which each PctySpacing instance hands out through spacing.
 */
package com.brivivio.zalratra.designsystem.zest.theme.spacing

import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.spacing.spacingtokens.SpacingTokens

class PctySpacing {
    /**
     * Every PctySpacing instance returns the same singleton, so spacing values are shared rather
     * than held per instance.
     */
    val spacing = Spacing

    data object Spacing {
        /**
         * space_none is 0 dp, and each later name takes the next larger token; for example,
         * space_md is 8 dp and space_9xl is 96 dp.
         */
        val space_none = SpacingTokens.none.dp
        val space_xxs = SpacingTokens.s25.dp
        val space_xs = SpacingTokens.s50.dp
        val space_sm = SpacingTokens.s75.dp
        val space_md = SpacingTokens.s100.dp
        val space_lg = SpacingTokens.s150.dp
        val space_xl = SpacingTokens.s200.dp
        val space_2xl = SpacingTokens.s250.dp
        val space_3xl = SpacingTokens.s300.dp
        val space_4xl = SpacingTokens.s400.dp
        val space_5xl = SpacingTokens.s500.dp
        val space_6xl = SpacingTokens.s600.dp
        val space_7xl = SpacingTokens.s800.dp
        val space_8xl = SpacingTokens.s1000.dp
        val space_9xl = SpacingTokens.s1200.dp
    }
}
