/*
 * Forwards the first promoted content card of each home screen state to a downstream collector.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentUiState
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelPromotedContentCollector<T>(
    private val collector: FlowCollector<HomeScreenItem>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as HomeViewModel.UiState).cardItems.filterIsInstance<PromotedContentUiState>().firstOrNull()?.let {
            collector.emit(it)
        }
    }
}
