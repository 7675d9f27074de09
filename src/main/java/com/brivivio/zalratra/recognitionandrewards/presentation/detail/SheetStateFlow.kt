/*
 * Turns a flow of Sheet states into their SheetState values by collecting the source through a
 * SheetStateCollector that wraps the caller's collector.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState.Sheet.SheetState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SheetStateFlow(
    private val source: Flow<AddCommentUiState.Sheet>,
) : Flow<SheetState> {
    override suspend fun collect(collector: FlowCollector<SheetState>) {
        // Each collect call collects source again, so separate collectors share no values.
        source.collect(SheetStateCollector(collector))
    }
}
