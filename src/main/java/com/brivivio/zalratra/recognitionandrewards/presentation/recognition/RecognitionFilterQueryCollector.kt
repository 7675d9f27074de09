package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterQuery
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that decorates another collector and transforms the value
 * to a [RecognitionFilterQuery] and sends it onto the decorated collector.
 */
internal class RecognitionFilterQueryCollector(
    private val collector: FlowCollector<RecognitionFilterQuery>
) : FlowCollector<RecognitionFilterState.Loaded> {
    override suspend fun emit(value: RecognitionFilterState.Loaded) {
        // Only value.filters is carried into the query. Repeated identical states produce repeated
        // queries because nothing here drops duplicates.
        collector.emit(RecognitionFilterQuery(value.filters))
    }
}
