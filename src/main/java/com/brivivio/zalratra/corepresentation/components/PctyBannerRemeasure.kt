/*
 * Forces the banner to remeasure by flipping a shared boolean state and marking the constraint set
 * dirty.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Callback to request remeasure of the constraint layout.
 */
private class PctyBannerRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Toggling, rather than assigning true, guarantees that the value changes on every call,
        // so readers such as the measure policy are invalidated each time.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
