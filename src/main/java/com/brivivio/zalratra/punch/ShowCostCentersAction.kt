/*
 * Callback that launches cost center assignment for the selected level item in the coordinator's
 * scope, returning Unit.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem

import kotlinx.coroutines.launch

internal class ShowCostCentersAction(
    private val coordinator: NewPunchCoordinator,
) : (CostCenterLevelItem) -> Unit {
    override fun invoke(it: CostCenterLevelItem) = coordinator.coroutineScope.launch {
        coordinator.showCostCentersAssign(it)
    }.let { Unit }
}
