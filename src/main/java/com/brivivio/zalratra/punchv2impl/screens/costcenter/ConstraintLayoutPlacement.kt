/*
 * Holds a measurer, its measurables and their placeables, and acts as a placement lambda. When
 * invoked with a placement scope, it forwards all of them to performLayout, which does the
 * placing.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>

) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(
            placementScope,
            measurables,
            placeableMap
        )
    }
}
