/*
 * Wraps a flow of shown add-action states so each collector receives only the expanded ones,
 * through ShownExpandedFilterCollector.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShownExpandedFilterFlow(private val upstream: Flow<AddActionState.Shown>) : Flow<AddActionState.Shown> {
    override suspend fun collect(collector: FlowCollector<AddActionState.Shown>) {
        // A new filtering collector is made per collect call, so each subscriber filters on its
        // own.
        upstream.collect(ShownExpandedFilterCollector(collector))
    }
}
