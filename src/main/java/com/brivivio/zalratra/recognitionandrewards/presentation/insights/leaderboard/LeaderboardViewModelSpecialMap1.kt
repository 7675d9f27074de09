/*
 * Turns a flow of Loaded filter states into a flow of their filter lists: each upstream Loaded
 * value yields exactly one emission of its filters, in the same order, through a collector created
 * per collect call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeaderboardViewModelSpecialMap1(
    private val upstream: Flow<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded>
) : Flow<kotlin.collections.List<com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter>> {
    override suspend fun collect(collector: FlowCollector<kotlin.collections.List<com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter>>) {
        upstream.collect(LeaderboardViewModelSpecialMap1Collector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded>(collector))
    }
}
