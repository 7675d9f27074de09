/*
 * Forwards a recognition filter state to the downstream collector only when it is Loaded, emitting
 * the same object; other states are discarded, and each emit suspends for as long as the
 * downstream emit does.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import kotlinx.coroutines.flow.FlowCollector

class LeaderboardViewModelSpecialFilterIsInstance1Collector<T>(
    private val downstream: FlowCollector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded>
) : FlowCollector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState> {
    override suspend fun emit(value: com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState) {
        if (value is com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded) downstream.emit(value)
    }
}
