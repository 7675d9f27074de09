/*
 * Renders the cost-center assignment screen for one CostCenterLevelItem and wires its back, select
 * and done actions to small function objects that share the same NewPunchCoordinator, so every
 * user action goes back through that coordinator.
 */
package com.brivivio.zalratra.punch

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punch.screens.costcenter.CostCentersAssignScreen
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem

class CostCentersAssignContent(
    private val costCenter: CostCenterLevelItem,
    private val coordinator: NewPunchCoordinator
) {
    @Composable
    operator fun invoke(injector: Injector) {
        CostCentersAssignScreen(
            injector = injector,
            costCenter = costCenter,
            onBackClick = CostCentersAssignBack(coordinator),
            onSelect = CostCentersAssignSelect(coordinator),
            onDoneClick = CostCentersAssignDone(coordinator)
        )
    }
}
