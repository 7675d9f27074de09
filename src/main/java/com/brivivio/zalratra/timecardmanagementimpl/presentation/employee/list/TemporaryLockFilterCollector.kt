/*
 * Forwards only true values downstream, and drops each false emission, so the downstream collector
 * sees nothing for it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import kotlinx.coroutines.flow.FlowCollector

internal class TemporaryLockFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value)
    }
}
