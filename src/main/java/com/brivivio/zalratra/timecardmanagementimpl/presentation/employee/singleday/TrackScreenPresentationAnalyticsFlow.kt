package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each UI state of the upstream flow to its add action.
internal class TrackScreenPresentationAnalyticsFlow(private val upstream: Flow<SingleDayViewModel.UiState>) :
    Flow<AddActionState> {
    /**
     * Each collect call starts a new collection of upstream, so every collector gets its own pass
     * over the UI states.
     */
    override suspend fun collect(collector: FlowCollector<AddActionState>) {
        // Order is kept and nothing is filtered, so the same add action can be emitted several
        // times in a row.
        upstream.collect(TrackScreenPresentationAnalyticsCollector(collector))
    }
}
