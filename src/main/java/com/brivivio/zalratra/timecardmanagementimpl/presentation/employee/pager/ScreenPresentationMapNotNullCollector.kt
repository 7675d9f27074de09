package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import kotlinx.coroutines.flow.FlowCollector

// Emits the pager's selected time card, skipping states where none is selected.
internal class ScreenPresentationMapNotNullCollector(
    private val collector: FlowCollector<EmployeeTimeCardUiState>
) : FlowCollector<EmployeeTimeCardPagerViewModel.UiState> {
    override suspend fun emit(value: EmployeeTimeCardPagerViewModel.UiState) {
        // A null selection emits nothing, so downstream never sees a cleared selection, only the
        // absence of a new value.
        value.pager.selectedTimeCard?.let { collector.emit(it) }
    }
}
