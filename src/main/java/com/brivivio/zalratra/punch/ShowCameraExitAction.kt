/*
 * Callback that asks the coordinator to exit the punch workflow.
 */
package com.brivivio.zalratra.punch

internal class ShowCameraExitAction(
    private val coordinator: NewPunchCoordinator,
) : () -> Unit {
    override fun invoke() = coordinator.exitPunchWorkflow()
}
