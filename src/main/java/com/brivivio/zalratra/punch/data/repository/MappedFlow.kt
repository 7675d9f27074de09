/*
 * Wraps an Int flow so that each collector receives every source value through
 * MappedFlowCollector's transformation, with no buffering in between.
 */
package com.brivivio.zalratra.punch.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
    private val source: Flow<Int>,
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) =
        source.collect(MappedFlowCollector(collector))
}
