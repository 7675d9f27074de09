/*
 * Exposes a nullable filter-state flow as a flow of filter lists; each collect runs the upstream
 * through a LoadedFiltersCollector, so every upstream value must be a loaded state or collection
 * fails.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadedFiltersFlow(
    private val flow: Flow<RecognitionFilterState?>
) : Flow<List<RecognitionFilter>> {
    override suspend fun collect(collector: FlowCollector<List<RecognitionFilter>>) {
        flow.collect(LoadedFiltersCollector(collector))
    }
}
