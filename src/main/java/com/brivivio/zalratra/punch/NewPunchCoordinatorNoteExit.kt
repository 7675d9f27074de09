/*
 * No-argument callback that delegates the note exit to coordinator.exitPunchWorkflow.
 */
package com.brivivio.zalratra.punch

class NewPunchCoordinatorNoteExit(
    private val coordinator: NewPunchCoordinator
) : () -> Unit {
    override fun invoke() {
        coordinator.exitPunchWorkflow()
    }
}
