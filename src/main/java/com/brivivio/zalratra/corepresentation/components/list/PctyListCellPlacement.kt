/*
 * Wraps the placement step of a list cell's constraint layout as a function object that passes the
 * placement scope, measurables and placeables to the measurer.
 */
package com.brivivio.zalratra.corepresentation.components.list

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children of the list cell's constraint layout.
 */
internal class PctyListCellPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>
) : Function1<Placeable.PlacementScope, Unit> {

    /**
     * Placement is one call; the map should hold the placeables measured for exactly these
     * measurables.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(
            placementScope,
            measurables,
            placeableMap
        )
    }
}
