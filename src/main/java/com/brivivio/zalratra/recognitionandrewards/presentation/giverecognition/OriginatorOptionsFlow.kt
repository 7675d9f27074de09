/*
 * Emits the originator option list held by each source data value from upstream, one list per
 * value and in the same order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Derives originator options from source data
 */
internal class OriginatorOptionsFlow(
    private val upstream: Flow<GiveRecognitionViewModel.SourceData>
) : Flow<List<GiveRecognitionViewModel.OriginatorOption>> {
    override suspend fun collect(
        collector: FlowCollector<List<GiveRecognitionViewModel.OriginatorOption>>
    ) {
        // Emission suspends until the downstream collector has handled the list, so the upstream
        // also waits before producing more.
        upstream.collect { source ->
            collector.emit(source.originatorOptions)
        }
    }
}
