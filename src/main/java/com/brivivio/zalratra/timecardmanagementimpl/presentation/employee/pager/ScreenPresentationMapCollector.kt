/*
 * Adapts a collector of add action states so that it can collect whole pager UI states, forwarding
 * exactly one projected value per incoming state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import kotlinx.coroutines.flow.FlowCollector

// Maps each UI state to its toolbar add action.
internal class ScreenPresentationMapCollector(
    private val collector: FlowCollector<AddActionState>
) : FlowCollector<EmployeeTimeCardPagerViewModel.UiState> {
    override suspend fun emit(value: EmployeeTimeCardPagerViewModel.UiState) {
        // There is no deduplication, so equal actions are emitted again.
        collector.emit(
            value = value.toolbarAddAction
        )
    }
}
