/*
 * Measures the banner by handing all children and the incoming constraints to the measurer, then
 * reports the measurer's size and leaves placement to PctyBannerPlacement with the same placeable
 * map. Two state reads tie measurement to writes made elsewhere.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * MeasurePolicy block for layout content.
 */
private class PctyBannerMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A fresh map is created for each pass; performMeasure fills it, and the placement block
        // later consumes it.
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        // Reading this state during measure subscribes the measurement to it, so each content
        // recomposition triggers remeasurement.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            placeableMap = placeableMap,
            optimizationLevel = optimizationLevel,
        )
        // Reading this flag subscribes the measurement to PctyBannerRemeasure, whose toggle forces
        // another pass.
        remeasureRequesterState.value
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = PctyBannerPlacement(measurer, measurables, placeableMap),
        )
    }
}
