package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lets only Sheet states through from upstream and skips every other value.
 */
internal class SheetFilterFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(
        SheetFilterCollector<Any?>(collector)
    )
}
