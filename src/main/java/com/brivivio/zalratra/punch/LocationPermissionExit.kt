/*
 * Leaves the whole punch workflow through the coordinator, without launching a coroutine.
 */
package com.brivivio.zalratra.punch

class LocationPermissionExit(private val coordinator: NewPunchCoordinator) : () -> Unit {
    override fun invoke() {
        coordinator.exitPunchWorkflow()
    }
}
