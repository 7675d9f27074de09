/*
 * No-argument callback that delegates the mock-location exit to coordinator.exitPunchWorkflow.
 */
package com.brivivio.zalratra.punch

class NewPunchCoordinatorMockLocationExit(
    private val coordinator: NewPunchCoordinator
) : () -> Unit {
    override fun invoke() {
        coordinator.exitPunchWorkflow()
    }
}
