package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes on only the [RewardDetailViewModel.UiState.Detail] values of the source one.
 *
 * The FlowCollector is wrapped with [RewardDetailFilteredCollector]
 */
class RewardDetailFilteredFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        // Each collect starts its own collection of source; non-Detail values never reach the
        // collector.
        source.collect(RewardDetailFilteredCollector<Any?>(collector))
    }
}
