/*
 * Adapts a collector of Loaded badge states so that it can collect a full BadgeListState flow.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.data.repository.BadgeListState

import kotlinx.coroutines.flow.FlowCollector

internal class LoadedBadgeListCollector(
    private val collector: FlowCollector<BadgeListState.Loaded>,
) : FlowCollector<BadgeListState> {

    override suspend fun emit(value: BadgeListState) {
        // Only Loaded values reach the wrapped collector; any other state is silently discarded.
        if (value is BadgeListState.Loaded) {
            collector.emit(value)
        }
    }
}
