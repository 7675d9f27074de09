/*
 * Wraps a nullable Boolean flow so that its values pass through a PunchLocationGrantedCollector,
 * which combines them with the repository's location permission check.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PunchLocationGrantedFlow(
    private val flow: Flow<Boolean?>,
    private val repository: PunchRepositoryImpl,
) : Flow<Boolean> {

    /**
     * A fresh wrapper is built on each collect call, so each subscriber gets its own.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(repository.collector(collector))
    }

    private fun PunchRepositoryImpl.collector(collector: FlowCollector<Boolean>): FlowCollector<Boolean?> {
        return PunchLocationGrantedCollector(collector, this)
    }
}
