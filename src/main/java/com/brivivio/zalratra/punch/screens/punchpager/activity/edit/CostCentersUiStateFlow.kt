/*
 * Cold flow: each collect call collects the upstream list flow through a fresh
 * CostCentersUiStateCollector. So every collector gets its own upstream run and one UI state per
 * emitted list.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity.edit

import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCentersUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CostCentersUiStateFlow(
    private val upstream: Flow<List<CostCenterLevelItem>>,
    private val model: EditPunchViewModel,
) : Flow<CostCentersUiState> {
    override suspend fun collect(collector: FlowCollector<CostCentersUiState>) {
        upstream.collect(CostCentersUiStateCollector(collector, model))
    }
}
