/*
 * Describes the current punch in one of two forms. Legacy carries only an optional string
 * resource, while Async carries the punch type, status and cost center ids. Both expose a cost
 * center display string, and Async derives resultingType from type once, when it is constructed.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2.domain.model.PunchStatus
import com.brivivio.zalratra.punchv2.domain.model.PunchType

sealed interface CurrentPunch {
    val costCentersDisplayString: String

    data class Legacy(
        val currentPunchStringResource: Int?,
        override val costCentersDisplayString: String
    ) : CurrentPunch

    data class Async(
        val type: PunchType,
        val status: PunchStatus,
        val costCenterIds: List<String>,
        override val costCentersDisplayString: String,
        val isValid: Boolean? = null
    ) : CurrentPunch {
        val resultingType: CurrentPunchType = type.mapToCurrentPunchType()
    }
}
