/*
 * Wraps a badge-state flow so that its collectors receive only Loaded states. Every other state is
 * dropped by LoadedBadgeListCollector during collection.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.data.repository.BadgeListState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BadgeListLoadedFlow(
    private val source: Flow<BadgeListState>,
) : Flow<BadgeListState.Loaded> {
    override suspend fun collect(collector: FlowCollector<BadgeListState.Loaded>) {
        source.collect(LoadedBadgeListCollector(collector))
    }
}
