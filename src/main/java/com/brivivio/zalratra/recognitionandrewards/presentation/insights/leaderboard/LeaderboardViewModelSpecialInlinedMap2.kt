/*
 * Turns a flow of filter states into a flow of filter lists: collecting it collects the upstream
 * through a Collector, which casts each value to RecognitionFilterState.Loaded and forwards its
 * filters.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeaderboardViewModelSpecialInlinedMap2<T>(
	private val upstream: Flow<T>
) : Flow<List<RecognitionFilter>> {
	override suspend fun collect(collector: FlowCollector<List<RecognitionFilter>>) {
		upstream.collect(Collector(collector))
	}

	class Collector<T>(private val collector: FlowCollector<List<RecognitionFilter>>) : FlowCollector<T> {
		override suspend fun emit(value: T) {
			// An upstream value that is not Loaded throws ClassCastException here, which ends
			// collection.
			collector.emit((value as RecognitionFilterState.Loaded).filters)
		}
	}
}
