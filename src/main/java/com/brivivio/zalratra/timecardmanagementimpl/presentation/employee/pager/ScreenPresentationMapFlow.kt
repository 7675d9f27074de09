/*
 * Projects pager UI states to toolbar add actions lazily: nothing runs until collect, and each
 * collect subscribes to the upstream anew.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ScreenPresentationMapFlow(
    private val upstream: Flow<EmployeeTimeCardPagerViewModel.UiState>,
) : Flow<AddActionState> {
    override suspend fun collect(collector: FlowCollector<AddActionState>) {
        // Exceptions from the upstream or from the downstream collector propagate out of collect.
        upstream.collect(ScreenPresentationMapCollector(collector))
    }
}
