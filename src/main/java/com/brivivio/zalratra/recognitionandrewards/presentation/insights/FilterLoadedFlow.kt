/*
 * Wraps a nullable filter-state flow as a flow of loaded states: each collect subscribes upstream
 * through a FilterLoadedCollector, so nulls and non-loaded states never reach the collector.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterLoadedFlow(
    private val flow: Flow<RecognitionFilterState?>
) : Flow<RecognitionFilterState.Loaded> {
    override suspend fun collect(collector: FlowCollector<RecognitionFilterState.Loaded>) {
        flow.collect(FilterLoadedCollector(collector))
    }
}
