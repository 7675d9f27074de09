/*
 * Type-checks each emitted value, forwarding it unchanged only when it is a shown add-action
 * state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState

import kotlinx.coroutines.flow.FlowCollector

/** Passes on only values that are shown add-action states. */
class ShownFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An is check, unlike the cast in ShownExpandedFilterCollector, so mismatched values are
        // skipped rather than throwing.
        if (value is AddActionState.Shown) {
            downstream.emit(value)
        }
    }
}
