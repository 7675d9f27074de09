package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the loaded pay period ids of the upstream flow.
internal class FilterLoadedPayPeriodFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    /**
     * Each collection wraps the collector, so the upstream is collected again for every collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            FilterLoadedPayPeriodCollector(
                collector = collector
            )
        )
    }
}
