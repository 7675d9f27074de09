/*
 * Wraps the coordinator's exitPunchWorkflow call as a no-argument function value.
 */
package com.brivivio.zalratra.punch

internal class ExitPunchWorkflowReference(
    private val receiver: NewPunchCoordinator
) : () -> Unit {
    override fun invoke() {
        receiver.exitPunchWorkflow()
    }
}
