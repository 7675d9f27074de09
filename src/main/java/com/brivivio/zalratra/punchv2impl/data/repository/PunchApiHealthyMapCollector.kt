/*
 * Maps each upstream Unit signal to a fresh repository health query and emits that Boolean to the
 * wrapped collector.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import kotlinx.coroutines.flow.FlowCollector

class PunchApiHealthyMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val repository: PunchRepositoryImpl
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // A failed health query counts as false.
        val isHealthy = repository.getIsPunchHealthy().getOrDefault(false)
        collector.emit(isHealthy)
    }
}
