/*
 * A Boolean Flow that collects the source on each collect call and lets only true values through,
 * via TemporaryLockFilterCollector.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TemporaryLockFilterFlow(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TemporaryLockFilterCollector(collector))
    }
}
