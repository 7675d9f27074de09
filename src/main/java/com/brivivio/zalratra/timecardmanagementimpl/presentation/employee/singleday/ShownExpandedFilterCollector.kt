/*
 * Forwards expanded shown states downstream and drops collapsed ones.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState

import kotlinx.coroutines.flow.FlowCollector

/** Passes on only shown add-action states that are expanded. */
class ShownExpandedFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast means any value that is not AddActionState.Shown throws
        // ClassCastException instead of being skipped.
        if ((value as AddActionState.Shown).isExpanded) {
            downstream.emit(value)
        }
    }
}
