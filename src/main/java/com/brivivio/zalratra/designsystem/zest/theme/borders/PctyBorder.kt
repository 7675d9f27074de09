/*
 * Turns the raw radius and weight numbers from the token objects into dp values for drawing
 * borders. Radius and Weight are singletons, so the radius and weight properties of every
 * PctyBorder instance point to the same objects, and an instance adds no state of its own.
 */
package com.brivivio.zalratra.designsystem.zest.theme.borders

import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.theme.borders.bordertokens.RadiusTokens
import com.brivivio.zalratra.designsystem.zest.theme.borders.bordertokens.WeightTokens

class PctyBorder {
    data object Radius {
        val none = RadiusTokens.none.toFloat().dp
        val sm = RadiusTokens.sm.toFloat().dp
        val md = RadiusTokens.md.toFloat().dp
        val lg = RadiusTokens.lg.toFloat().dp
        val xl = RadiusTokens.xl.toFloat().dp
        val xxl = RadiusTokens.xxl.toFloat().dp
        val full = RadiusTokens.full.toFloat().dp
    }

    val radius = Radius

    data object Weight {
        val default = WeightTokens.default.toFloat().dp
        val heavy = WeightTokens.heavy.toFloat().dp
        val heaviest = WeightTokens.heaviest.toFloat().dp
    }

    val weight = Weight
}
