/*
 * Wraps any flow so that each collection runs the upstream again through a filtering collector,
 * yielding only expanded add actions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ScreenPresentationFilterFlow(
    private val upstream: Flow<*>,
) : Flow<AddActionState.Expanded> {

    override suspend fun collect(
        collector: FlowCollector<AddActionState.Expanded>
    ) {
        // Suspends until the upstream completes, fails or is cancelled.
        upstream.collect(ScreenPresentationFilterCollector(collector))
    }
}
