/*
 * Maps each loaded filter state into a RecognitionFilterQuery built from its filters. It does this
 * by collecting the upstream flow through a RecognitionFilterQueryCollector that wraps the
 * downstream collector.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterQuery
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a flow of [RecognitionFilterState.Loaded] into a flow that emits
 * a [RecognitionFilterQuery].
 */
internal class RecognitionFilterQueryFlow(
    private val flow: Flow<RecognitionFilterState.Loaded>,
) : Flow<RecognitionFilterQuery> {
    /**
     * Nothing runs upstream until collect is called, and each call starts a separate upstream
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<RecognitionFilterQuery>) {
        flow.collect(RecognitionFilterQueryCollector(collector))
    }
}
