/*
 * Callback that clears the mock-location display flag at once, then navigates up in the
 * coordinator's coroutine scope.
 */
package com.brivivio.zalratra.punch

import kotlinx.coroutines.launch

class NewPunchCoordinatorMockLocationHide(
    private val coordinator: NewPunchCoordinator
) : () -> Unit {
    override fun invoke() {
        coordinator.isMockLocationScreenDisplaying = false

        coordinator.coroutineScope.launch {
            coordinator.navigatorDelegate.navigateUp()
        }
    }
}
