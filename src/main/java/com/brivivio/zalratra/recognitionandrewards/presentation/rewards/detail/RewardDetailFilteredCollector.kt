/*
 * Wraps a collector so that only UiState.Detail values reach it, and every other value, null
 * included, is dropped.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import kotlinx.coroutines.flow.FlowCollector

class RewardDetailFilteredCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This type check is the only filter applied.
        if (value is RewardDetailViewModel.UiState.Detail) {
            collector.emit(value)
        }
    }
}
