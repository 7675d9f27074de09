package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect subscribes to source again with its own filtering collector.
 * Lets only Sheet states through from upstream and skips every other value.
 */
private class SheetFilterFlow(
    private val source: Flow<AddCommentUiState>,
) : Flow<AddCommentUiState.Sheet> {
    override suspend fun collect(collector: FlowCollector<AddCommentUiState.Sheet>) {
        source.collect(SheetFilterCollector(collector))
    }
}
