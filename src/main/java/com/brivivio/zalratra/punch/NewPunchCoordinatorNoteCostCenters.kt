/*
 * Callback that launches coordinator.showCostCenters in the coordinator's scope, so invoke returns
 * without waiting for it.
 */
package com.brivivio.zalratra.punch

import kotlinx.coroutines.launch

class NewPunchCoordinatorNoteCostCenters(
    private val coordinator: NewPunchCoordinator
) : () -> Unit {
    override fun invoke() {
        coordinator.coroutineScope.launch {
            coordinator.showCostCenters()
        }
    }
}
