/*
 * Turns each signal from a Unit flow into a fresh punch API health check and emits the result as a
 * Boolean.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PunchApiHealthyFlow(
    private val flow: Flow<Unit>,
    private val repository: PunchRepositoryImpl,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            // The check runs once per upstream emission, and a failed result is emitted as false.
            collector.emit(repository.getIsPunchHealthy().getOrDefault(false))
        }
    }
}
