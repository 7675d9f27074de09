/*
 * Forwards only BadgeListState.Loaded values to the wrapped collector and silently drops every
 * other upstream value.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class LoadedBadgeFilterCollector<T>(private val collector: FlowCollector<BadgeListState.Loaded>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is BadgeListState.Loaded) collector.emit(value)
    }
}
