/*
 * Suspending callback that delegates the questions exit to coordinator.exitPunchWorkflow within
 * the caller's coroutine.
 */
package com.brivivio.zalratra.punch

class NewPunchCoordinatorQuestionsExit(
    private val coordinator: NewPunchCoordinator
) : suspend () -> Unit {
    override suspend fun invoke() {
        coordinator.exitPunchWorkflow()
    }
}
