/*
 * Emits the filters list of each Loaded state to the downstream collector, one emission per state
 * with no filtering, so an empty list is passed on as well.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import kotlinx.coroutines.flow.FlowCollector

class LeaderboardViewModelSpecialMap1Collector<T>(
    private val downstream: FlowCollector<kotlin.collections.List<com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter>>
) : FlowCollector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded> {
    override suspend fun emit(value: com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded) {
        downstream.emit(value.filters)
    }
}
