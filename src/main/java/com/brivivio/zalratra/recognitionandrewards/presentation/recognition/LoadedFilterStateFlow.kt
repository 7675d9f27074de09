package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a flow of [RecognitionFilterState] into a flow that emits
 * only when the filter state has loaded.
 */
internal class LoadedFilterStateFlow(
    private val flow: Flow<RecognitionFilterState>,
) : Flow<RecognitionFilterState.Loaded> {
    /**
     * Each collect starts a new upstream collection, and nothing is emitted downstream until
     * filters load.
     */
    override suspend fun collect(collector: FlowCollector<RecognitionFilterState.Loaded>) {
        flow.collect(LoadedFilterStateCollector(collector))
    }
}
