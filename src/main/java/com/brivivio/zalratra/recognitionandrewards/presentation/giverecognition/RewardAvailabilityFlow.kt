/*
 * Emits the rewardAvailability field of each SourceData value, once per upstream emission.
 * Unrelated SourceData changes therefore repeat the same value into rewardUiState's combine.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RewardAvailabilityFlow(
    private val source: Flow<GiveRecognitionViewModel.SourceData>,
) : Flow<RewardsAvailability> {

    override suspend fun collect(collector: FlowCollector<RewardsAvailability>) {
        source.collect { collector.emit(it.rewardAvailability) }
    }
}
