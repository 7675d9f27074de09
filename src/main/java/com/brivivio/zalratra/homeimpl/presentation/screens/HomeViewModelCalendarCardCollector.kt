/*
 * Forwards the first calendar card of each home screen state to a downstream collector.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.CalendarUiState
import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelCalendarCardCollector<T>(
    private val collector: FlowCollector<HomeScreenItem>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as HomeViewModel.UiState).cardItems.filterIsInstance<CalendarUiState>().firstOrNull()?.let {
            collector.emit(it)
        }
    }
}
