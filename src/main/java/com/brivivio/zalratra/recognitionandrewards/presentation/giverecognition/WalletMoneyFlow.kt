/*
 * Emits walletMoney from each SourceData value. Each collector starts a new collection of the
 * source, with no caching or deduplication.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.coredomain.model.Money

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WalletMoneyFlow(
    private val source: Flow<GiveRecognitionViewModel.SourceData>,
) : Flow<Money> {

    override suspend fun collect(collector: FlowCollector<Money>) {
        source.collect { collector.emit(it.walletMoney) }
    }
}
