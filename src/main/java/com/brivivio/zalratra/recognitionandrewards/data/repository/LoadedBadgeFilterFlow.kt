/*
 * Narrows a flow of any type to BadgeListState.Loaded by collecting upstream through
 * LoadedBadgeFilterCollector, so other values never reach downstream.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadedBadgeFilterFlow<T>(private val upstream: Flow<T>) : Flow<BadgeListState.Loaded> {
    override suspend fun collect(collector: FlowCollector<BadgeListState.Loaded>) {
        upstream.collect(LoadedBadgeFilterCollector(collector))
    }
}
