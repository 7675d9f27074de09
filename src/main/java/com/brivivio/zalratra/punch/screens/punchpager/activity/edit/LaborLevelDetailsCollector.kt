/*
 * Reduces each incoming PunchState to its currentLaborLevelDetailsList and emits that list to the
 * wrapped collector, one list per state, in arrival order.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity.edit

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import kotlinx.coroutines.flow.FlowCollector

class LaborLevelDetailsCollector(private val collector: FlowCollector<List<CostCenterLevelItem>>) : FlowCollector<PunchState> {
    override suspend fun emit(value: PunchState) {
        collector.emit(value.currentLaborLevelDetailsList)
    }
}
