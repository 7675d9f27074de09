/*
 * Suspending callback that navigates up through coordinator.navigatorDelegate in the caller's
 * coroutine.
 */
package com.brivivio.zalratra.punch

class NewPunchCoordinatorQuestionsNavigateUp(
    private val coordinator: NewPunchCoordinator
) : suspend () -> Unit {
    override suspend fun invoke() {
        coordinator.navigatorDelegate.navigateUp()
    }
}
