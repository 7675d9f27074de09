/*
 * Turns an upstream flow of add-comment Sheet values into their reply comment ids through
 * ReplyCommentIdCollector.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReplyCommentIdFlow(private val upstream: Flow<Any?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(
        ReplyCommentIdCollector<Any?>(collector)
    )
}
