/*
 * Turns a chosen punch type into a coroutine that starts a punch, with the clock-me-in page
 * enabled.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.model.PunchState

import kotlinx.coroutines.launch

internal class PunchTypeSelectionHandler(
    private val coordinator: NewPunchCoordinator
) : (PunchState.PunchTypeCode) -> Unit {
    override fun invoke(punchType: PunchState.PunchTypeCode) {
        // Launching in the coordinator's scope lets this non-suspending callback start the suspend
        // initiatePunch call without waiting for it to finish.
        coordinator.coroutineScope.launch {
            coordinator.initiatePunch(
                NewPunchCoordinator.PunchParams(
                    punchType = punchType,
                    clockMeInPageEnabled = true
                )
            )
        }
    }
}
