package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentUiState

internal class PromotedContentAnimationStateCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<HomeScreenItem?>,
) : kotlinx.coroutines.flow.FlowCollector<HomeViewModel.UiState> {
    override suspend fun emit(value: HomeViewModel.UiState) {
        // Only the first promoted card is used. An empty list or no match emits null downstream.
        val item = value.cardItems.firstOrNull { it is PromotedContentUiState }
        collector.emit(item)
    }
}
