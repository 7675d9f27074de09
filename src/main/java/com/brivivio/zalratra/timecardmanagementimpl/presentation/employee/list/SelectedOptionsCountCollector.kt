/*
 * Maps each emitted filter list to its selected-options count using getSelectedOptionsCount, and
 * forwards that count downstream with no filtering or buffering.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.getSelectedOptionsCount
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedOptionsCountCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<List<FilterModel>> {
    override suspend fun emit(value: List<FilterModel>) {
        downstream.emit(value.getSelectedOptionsCount())
    }
}
