/*
 * Callback for choosing a cost center: it copies the chosen item's cost center into every
 * temporary labor level with the same id, then pops the back stack.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ShowCostCentersAssignSelect(
    private val coordinator: NewPunchCoordinator,
) : (CostCenterLevelItem) -> Unit {

    override fun invoke(
        item: CostCenterLevelItem,
    ) {
        coordinator.coroutineScope.launch {
            // Replace the cost center of the matching level in the temporary state
            coordinator.temporaryLaborLevels.update { currentList ->
                currentList.map { level ->
                    if (level.id == item.id) {
                        level.copy(costCenterItem = item.costCenterItem)
                    } else {
                        level
                    }
                }
            }
            // The pop runs after the update in the same coroutine, so the previous screen already
            // sees the new selection.
            coordinator.navigatorDelegate.popBackStack()
        }
    }
}
