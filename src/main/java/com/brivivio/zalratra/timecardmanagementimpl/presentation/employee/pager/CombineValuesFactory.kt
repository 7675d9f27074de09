/*
 * Returns a fresh array of nulls, one slot for each flow held.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import kotlinx.coroutines.flow.Flow

internal class CombineValuesFactory(
    private val flows: Array<Flow<Any?>>
) {
    operator fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}
