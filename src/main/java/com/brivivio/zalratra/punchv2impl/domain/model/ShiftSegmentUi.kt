/*
 * Pairs a Float percentage with a punch type for one shift segment.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType

data class ShiftSegmentUi(
    val percentage: Float,
    val type: CurrentPunchType,
)
