/*
 * Unwraps each loaded filter state into its filter list and passes that list downstream.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState

import kotlinx.coroutines.flow.FlowCollector

class LoadedFiltersCollector(private val downstream: FlowCollector<List<RecognitionFilter>>) : FlowCollector<RecognitionFilterState?> {
    /**
     * A null or non-loaded value makes the cast throw, ending collection with that exception
     * instead of skipping the value.
     */
    override suspend fun emit(value: RecognitionFilterState?) {
        // Upstream is expected to deliver only loaded states
        downstream.emit((value as RecognitionFilterState.Loaded).filters)
    }
}
