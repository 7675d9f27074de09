/*
 * Wraps a downstream FlowCollector and forwards each recommendation list without entries whose id
 * is in the repository's dismissed ids; a null list passes through as null.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import kotlinx.coroutines.flow.FlowCollector

class UndismissedRecommendationsCollector(
    val collector: FlowCollector<List<RecommendationModel>?>,
    val repository: RecognitionRepositoryImpl,
) : FlowCollector<List<RecommendationModel>?> {

    override suspend fun emit(value: List<RecommendationModel>?) {
        collector.emit(
            value = value?.filter {
                // The dismissed ids are read at each emission, so a later dismissal affects only
                // the lists emitted after it.
                !repository.dismissedRecommendationsIds.contains(it.id)
            },
        )
    }
}
