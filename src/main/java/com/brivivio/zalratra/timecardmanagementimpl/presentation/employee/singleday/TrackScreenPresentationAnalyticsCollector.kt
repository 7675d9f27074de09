/*
 * Adapts a collector of add-action states so it can collect SingleDayViewModel UI states, emitting
 * each state's addAction in order and suspending until the downstream collector has taken it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import kotlinx.coroutines.flow.FlowCollector

internal class TrackScreenPresentationAnalyticsCollector(
    private val collector: FlowCollector<AddActionState>,
) : FlowCollector<SingleDayViewModel.UiState> {

    override suspend fun emit(value: SingleDayViewModel.UiState) {
        collector.emit(value.addAction)
    }
}
