/*
 * Adapts a flow of claim maps into a flow of Int by letting ClaimCodeCollector pick each map's
 * punch claim value.
 */
package com.brivivio.zalratra.punch.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClaimCodeFlow(
    private val flow: Flow<Map<String, Int>>
): Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(ClaimCodeCollector(collector))
    }
}
