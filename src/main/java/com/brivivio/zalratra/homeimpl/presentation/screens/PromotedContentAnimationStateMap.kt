package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem

import kotlinx.coroutines.flow.Flow

/**
 * Turns each UI state into its first promoted card, or null when there is none.
 */
internal class PromotedContentAnimationStateMap(
    private val source: Flow<HomeViewModel.UiState>,
) : Flow<HomeScreenItem?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<HomeScreenItem?>) {
        source.collect(PromotedContentAnimationStateCollector(collector))
    }
}
