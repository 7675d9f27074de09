/*
 * Wraps a Unit flow so that collecting it yields one health Boolean per upstream emission, in the
 * same order.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PunchApiHealthyMapFlow(
    private val flow: Flow<Unit>,
    private val repository: PunchRepositoryImpl
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect call collects the source flow again, so health is re-queried each time.
        flow.collect(PunchApiHealthyMapCollector(collector, repository))
    }
}
