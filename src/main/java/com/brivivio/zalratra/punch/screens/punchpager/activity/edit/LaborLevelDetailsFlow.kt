/*
 * Views a PunchState flow as a flow of labor-level lists by collecting upstream through
 * LaborLevelDetailsCollector. Its output type is exactly what CostCentersUiStateFlow takes as
 * upstream.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity.edit

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaborLevelDetailsFlow(private val upstream: Flow<PunchState>) : Flow<List<CostCenterLevelItem>> {
    override suspend fun collect(collector: FlowCollector<List<CostCenterLevelItem>>) {
        upstream.collect(LaborLevelDetailsCollector(collector))
    }
}
