package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import kotlinx.coroutines.flow.Flow

/**
 * Factory for providing an intermediate array used in [combine] to gather individual flow emissions.
 *
 * @param flows Array of flows contributing state for creating the overall form UI state.
 */
class CombinedValuesFactory(private val flows: Array<Flow<*>>) : () -> Array<Any?> {

    /**
     * Each call returns a new null-filled array, one slot per flow, so the slot indexes match the
     * flow order.
     */
    override fun invoke(): Array<Any?> = arrayOfNulls<Any?>(flows.size)

}
