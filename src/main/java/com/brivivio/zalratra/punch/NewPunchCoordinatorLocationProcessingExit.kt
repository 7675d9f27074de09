/*
 * No-argument callback that delegates exit to coordinator.exitPunchWorkflow.
 */
package com.brivivio.zalratra.punch

class NewPunchCoordinatorLocationProcessingExit(
    private val coordinator: NewPunchCoordinator
) : () -> Unit {
    override fun invoke() {
        coordinator.exitPunchWorkflow()
    }
}
