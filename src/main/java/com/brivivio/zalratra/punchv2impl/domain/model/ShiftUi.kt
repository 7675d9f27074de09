/*
 * Holds a shift's hours, minutes and segments, defaulting to zero and empty.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

class ShiftUi(
    val hours: Int = 0,
    val minutes: Int = 0,
    val segments: List<ShiftSegmentUi> = emptyList(),
)
