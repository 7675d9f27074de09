package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out all but `true` emissions from the upstream flow.
 *
 * This Flow acts as an intermediary that forwards only `true` values to the downstream collector.
 * Used to forward error state events for analytics.
 *
 * @param upstream The source [Flow] of Boolean values.
 */
class ErrorStateForAnalyticsFilter(private val upstream: Flow<Boolean>) : Flow<Boolean> {

    /**
     * Each collect starts a new upstream collection behind a new filtering collector, so no state
     * is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ErrorStateForAnalyticsFilterCollector(collector))
    }

}
