/*
 * Pairs a current punch type with a percentage for one shift segment.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType

data class ShiftSegmentUiState(
    val percentage: Float,
    val type: CurrentPunchType,
)
