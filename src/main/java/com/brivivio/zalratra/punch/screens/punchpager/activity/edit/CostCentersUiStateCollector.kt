/*
 * Turns each list of cost-center level items from upstream into a CostCentersUiState and passes it
 * on. The view model's display-text use case formats the list, and create combines the list with
 * that text.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity.edit

import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCentersUiState
import kotlinx.coroutines.flow.FlowCollector

class CostCentersUiStateCollector(
    private val collector: FlowCollector<CostCentersUiState>,
    private val model: EditPunchViewModel,
) : FlowCollector<List<CostCenterLevelItem>> {
    override suspend fun emit(value: List<CostCenterLevelItem>) {
        val displayText = model.getCostCentersDisplayTextUseCase.invoke(value)
        // The second parameter of create keeps its default value.
        val costCentersUi: CostCentersUiState = CostCentersUiState.create(value, formattedCostCenters = displayText)
        // Downstream handles each state before the next upstream list is processed.
        collector.emit(costCentersUi)
    }
}
