/*
 * Filters an add-action state flow down to its shown states, typed as Flow<Any?> so collectors
 * receive untyped values.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShownFilterFlow(private val upstream: Flow<AddActionState>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect wraps the caller's collector, filtering values as they arrive.
        upstream.collect(ShownFilterCollector(collector))
    }
}
