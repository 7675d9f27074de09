/*
 * Narrows a flow of recognition filter states to its Loaded values by collecting upstream through
 * a filtering collector, creating one per collect call, so any non-Loaded state never reaches the
 * caller's collector.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeaderboardViewModelSpecialFilterIsInstance2(
    private val upstream: Flow<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState>
) : Flow<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded> {
    override suspend fun collect(collector: FlowCollector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded>) {
        upstream.collect(LeaderboardViewModelSpecialFilterIsInstance2Collector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState>(collector))
    }
}
