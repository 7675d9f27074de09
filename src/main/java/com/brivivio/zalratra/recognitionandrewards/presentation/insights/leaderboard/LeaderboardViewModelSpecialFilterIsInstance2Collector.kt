/*
 * Passes a state downstream only if it is Loaded and ignores all other states; upstream order is
 * kept, and emission waits until the downstream collector has finished with each value.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import kotlinx.coroutines.flow.FlowCollector

class LeaderboardViewModelSpecialFilterIsInstance2Collector<T>(
    private val downstream: FlowCollector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded>
) : FlowCollector<com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState> {
    override suspend fun emit(value: com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState) {
        if (value is com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState.Loaded) downstream.emit(value)
    }
}
