/*
 * Unwraps each incoming Sheet into its sheetState and passes it to the wrapped downstream
 * collector, one value per emit.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState.Sheet.SheetState

import kotlinx.coroutines.flow.FlowCollector

internal class SheetStateCollector(
    private val collector: FlowCollector<SheetState>,
) : FlowCollector<AddCommentUiState.Sheet> {
    override suspend fun emit(value: AddCommentUiState.Sheet) {
        // Every Sheet is forwarded, and this suspends until the downstream emit returns, so order
        // is kept.
        collector.emit(value.sheetState)
    }
}
