package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import kotlinx.coroutines.flow.FlowCollector

internal class SheetFilterCollector<T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values other than Sheet states are dropped, not forwarded.
        if (value is RecognitionDetailViewModel.AddCommentUiState.Sheet) {
            collector.emit(value)
        }
    }
}
