/*
 * Wraps a collector of nullable comment ids. Each value must be an add-comment Sheet, and its
 * reply comment id is forwarded.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import kotlinx.coroutines.flow.FlowCollector

internal class ReplyCommentIdCollector<T>(private val collector: FlowCollector<String?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) =
        collector.emit((value as RecognitionDetailViewModel.AddCommentUiState.Sheet).replyComment?.commentId)
}
