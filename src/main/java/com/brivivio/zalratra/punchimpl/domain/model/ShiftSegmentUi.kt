/*
 * Holds one shift segment's float percentage paired with its punch type.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.CurrentPunchType

data class ShiftSegmentUi(
    val percentage: Float,
    val type: CurrentPunchType
)
