package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState

import kotlinx.coroutines.flow.FlowCollector

internal class SheetFilterCollector(
    private val collector: FlowCollector<AddCommentUiState.Sheet>,
) : FlowCollector<AddCommentUiState> {
    override suspend fun emit(value: AddCommentUiState) {
        // Other AddCommentUiState values are dropped, so downstream sees only Sheet values.
        // Values other than Sheet states are dropped, not forwarded.
        if (value is AddCommentUiState.Sheet) {
            collector.emit(value)
        }
    }
}
