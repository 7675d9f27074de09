/*
 * Forwards the first time off card of each home screen state to a downstream collector.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffUiState
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelTimeOffCardCollector<T>(
    private val collector: FlowCollector<HomeScreenItem>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as HomeViewModel.UiState).cardItems.filterIsInstance<TimeOffUiState>().firstOrNull()?.let {
            collector.emit(it)
        }
    }
}
