// combineInternal is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Merges flows into one UiState stream, with the view model handed to the transform.
 */
class CombinedUiStateFlow(
    private val flows: Array<Flow<*>>,
    private val model: EmployeeTimeCardPagerViewModel,
) : Flow<EmployeeTimeCardPagerViewModel.UiState> {

    override suspend fun collect(collector: FlowCollector<EmployeeTimeCardPagerViewModel.UiState>) {
        // This is the routine behind the public combine operator: nothing is emitted until every
        // flow has produced a value, then each new value re-runs the transform with the latest
        // ones.
        collector.combineInternal(
            flows = flows,
            arrayFactory = CombineArrayFactory(flows),
            transform = CombineTransform(model),
        )
    }
}
