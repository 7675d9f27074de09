/*
 * Thin callable wrapper that forwards the in-range punch flag and punch state to the view model's
 * setStates.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import com.brivivio.zalratra.punchv2impl.domain.model.PunchState

internal class ObservePunchStateSetStates(
    private val receiver: PunchCardViewModel
) {
    suspend operator fun invoke(isInRangePunchEnabled: Boolean, state: PunchState) {
        receiver.setStates(isInRangePunchEnabled, state)
    }
}
