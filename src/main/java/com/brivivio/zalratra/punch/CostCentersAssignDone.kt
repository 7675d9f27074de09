/*
 * Handles the done action by launching on the coordinator's scope and popping the back stack
 * twice.
 */
package com.brivivio.zalratra.punch

import kotlinx.coroutines.launch

class CostCentersAssignDone(private val coordinator: NewPunchCoordinator) : () -> Unit {
    override fun invoke() {
        coordinator.coroutineScope.launch {
            // Pops two entries off the back stack.
            coordinator.navigatorDelegate.popBackStack()
            // Runs in the same coroutine as the first pop, so it starts only after that call
            // returns.
            coordinator.navigatorDelegate.popBackStack()
        }
    }
}
