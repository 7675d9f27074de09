/*
 * Callback that closes the cost-center assignment screen by popping the back stack in the
 * coordinator's coroutine scope.
 */
package com.brivivio.zalratra.punch

import kotlinx.coroutines.launch

internal class ShowCostCentersAssignDismiss(
    private val coordinator: NewPunchCoordinator,
) : () -> Unit {

    override fun invoke() {
        coordinator.coroutineScope.launch {
            coordinator.navigatorDelegate.popBackStack()
        }
    }
}
