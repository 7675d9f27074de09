/*
 * Emits rewardMoney from each FormData value, null when no custom amount is set. Every form edit
 * re-emits it, even when the amount is unchanged.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.coredomain.model.Money

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RewardMoneyFlow(
    private val source: Flow<GiveRecognitionViewModel.FormData>,
) : Flow<Money?> {

    override suspend fun collect(collector: FlowCollector<Money?>) {
        source.collect { collector.emit(it.rewardMoney) }
    }
}
