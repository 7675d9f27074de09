/*
 * Places the banner's children during layout by passing the placement scope, the measurables and
 * the placeables recorded in measurement to the measurer.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Placement lambda for layout. Places the measured children through the measurer.
 */
internal class PctyBannerPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Depends on placeableMap already holding the results of performMeasure from the same
        // measure pass.
        measurer.performLayout(
            scope = scope,
            measurables = measurables,
            placeableMap = placeableMap,
        )
    }
}
