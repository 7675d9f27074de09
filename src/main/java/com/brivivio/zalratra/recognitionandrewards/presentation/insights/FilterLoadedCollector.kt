/*
 * Forwards to the wrapped collector only the values that are RecognitionFilterState.Loaded,
 * dropping null and every other state, so downstream sees just loaded filter states.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState

import kotlinx.coroutines.flow.FlowCollector

class FilterLoadedCollector(private val downstream: FlowCollector<RecognitionFilterState.Loaded>) : FlowCollector<RecognitionFilterState?> {
    override suspend fun emit(value: RecognitionFilterState?) {
        if (value is RecognitionFilterState.Loaded) {
            downstream.emit(value)
        }
    }
}
