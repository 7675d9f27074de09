/*
 * Pairs a float share of a shift with its punch kind.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import com.brivivio.zalratra.punch.screens.model.CurrentPunchUi

data class ShiftSegmentUiState(
    val percentage: Float,
    val type: CurrentPunchUi
)
