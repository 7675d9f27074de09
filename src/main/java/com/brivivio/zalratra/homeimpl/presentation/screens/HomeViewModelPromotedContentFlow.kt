/*
 * Narrows a flow of home screen states down to their promoted content cards.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class HomeViewModelPromotedContentFlow(
    private val source: Flow<HomeViewModel.UiState>,
) : Flow<HomeScreenItem> {
    override suspend fun collect(collector: FlowCollector<HomeScreenItem>) {
        // The source is collected only when this flow is collected, and each state yields zero or
        // one card.
        source.collect(HomeViewModelPromotedContentCollector<HomeViewModel.UiState>(collector))
    }
}
