/*
 * A cold flow that, each time it is collected, combines the given flows with combineTransform and
 * hands every array of latest values to emitUiState, which emits one UiState per update.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

internal class SingleDayStateHandlerCombinedFlow(
    private val flows: Array<Flow<*>>,
    private val handler: SingleDayStateHandler,
) : Flow<SingleDayStateHandler.UiState> {
    override suspend fun collect(
        collector: FlowCollector<SingleDayStateHandler.UiState>,
    ) = combineTransform<Any?, SingleDayStateHandler.UiState>(*flows) {
        handler.emitUiState(this, it)
    }.collect(collector)
}
