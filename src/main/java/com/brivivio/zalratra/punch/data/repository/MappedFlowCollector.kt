/*
 * Forwards each Int to the wrapped collector as (value + 1) * 10, so 0 becomes 10 and 4 becomes
 * 50.
 */
package com.brivivio.zalratra.punch.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlowCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        collector.emit((value + 1) * 10)
    }
}
