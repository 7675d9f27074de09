/*
 * Passes only true values on to the wrapped collector and drops false ones;
 * ErrorStateForAnalyticsFilter relies on this.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import kotlinx.coroutines.flow.FlowCollector

class ErrorStateForAnalyticsFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast needs T to be Boolean at runtime; a null or non-Boolean value throws here.
        if (value as Boolean) {
            collector.emit(value)
        }
    }

}
