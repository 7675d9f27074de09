/*
 * Wraps a flow of recognition filter states and exposes only its Loaded states, passing each
 * upstream value through a collector that drops every other state. Nothing runs until collect is
 * called, and each collect starts a new upstream collection.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeaderboardViewModelSpecialFilterIsInstance1(
    private val upstream: Flow<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState>
) : Flow<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded> {
    override suspend fun collect(collector: FlowCollector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded>) {
        upstream.collect(LeaderboardViewModelSpecialFilterIsInstance1Collector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState>(collector))
    }
}
