package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that decorates another collector and only sends the value
 * onto the decorated collector if the value is the loaded filter state.
 */
internal class LoadedFilterStateCollector(
    private val collector: FlowCollector<RecognitionFilterState.Loaded>
) : FlowCollector<RecognitionFilterState> {
    override suspend fun emit(value: RecognitionFilterState) {
        // Loading values are dropped rather than forwarded, so downstream only ever sees Loaded
        // and needs no Loading branch.
        if (value is RecognitionFilterState.Loaded) {
            collector.emit(value)
        }
    }
}
