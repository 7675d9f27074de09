/*
 * Pairs a segment's percentage with its current punch code type.
 */
package com.brivivio.zalratra.punch.domain.model

data class ShiftSegmentUi(
    val percentage: Float,
    val type: PunchState.CurrentPunchCode,
)
