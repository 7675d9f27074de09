/*
 * Filters dismissed recommendations out of an upstream flow. Each collection subscribes upstream
 * through a new UndismissedRecommendationsCollector that wraps the caller's collector, so the
 * filter is applied to every emitted list.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UndismissedRecommendationsFlow(
    private val upstream: Flow<List<RecommendationModel>?>,
    private val repository: RecognitionRepositoryImpl,
) : Flow<List<RecommendationModel>?> {

    override suspend fun collect(collector: FlowCollector<List<RecommendationModel>?>) {
        upstream.collect(UndismissedRecommendationsCollector(collector, repository))
    }
}
