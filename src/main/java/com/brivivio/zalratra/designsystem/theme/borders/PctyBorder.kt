/*
 * Turns the raw numbers in RadiusTokens and WeightTokens into Dp values, grouped under the Radius
 * and Weight singletons. PctyBorder exposes these as radius and weight, and Theme.kt shares them
 * app-wide through borders.
 */
package com.brivivio.zalratra.designsystem.theme.borders

import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.theme.borders.bordertokens.RadiusTokens
import com.brivivio.zalratra.designsystem.theme.borders.bordertokens.WeightTokens

class PctyBorder {
    val radius = Radius
    val weight = Weight

    /**
     * Declared as a data object, so there is one instance. Each .dp conversion happens once, when
     * the object is first accessed.
     */
    data object Radius {
        val none = RadiusTokens.none.dp
        val sm = RadiusTokens.sm.dp
        val md = RadiusTokens.md.dp
        val lg = RadiusTokens.lg.dp
        val xl = RadiusTokens.xl.dp
        val xxl = RadiusTokens.xxl.dp
        val full = RadiusTokens.full.dp
    }

    /**
     * Border thicknesses are grouped here, separate from corner radii.
     */
    data object Weight {
        val default = WeightTokens.default.dp
        val heavy = WeightTokens.heavy.dp
        val heaviest = WeightTokens.heaviest.dp
    }
}
