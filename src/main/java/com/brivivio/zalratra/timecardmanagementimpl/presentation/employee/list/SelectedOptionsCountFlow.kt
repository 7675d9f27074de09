/*
 * A Flow of selected-option counts: each collect call collects the source filter flow again,
 * wrapping the caller's collector in SelectedOptionsCountCollector.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedOptionsCountFlow(
    private val source: Flow<List<FilterModel>>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(SelectedOptionsCountCollector(collector))
    }
}
