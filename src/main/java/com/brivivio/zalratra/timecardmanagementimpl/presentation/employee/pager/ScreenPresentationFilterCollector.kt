/*
 * Sits between an untyped upstream and a collector of expanded add actions, forwarding each match
 * in order on the same coroutine that emits it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import kotlinx.coroutines.flow.FlowCollector

// Passes on only values that are AddActionState.Expanded.
internal class ScreenPresentationFilterCollector(
    private val collector: FlowCollector<AddActionState.Expanded>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null values and values of other types are dropped silently.
        if (value is AddActionState.Expanded) {
            collector.emit(value)
        }
    }
}
