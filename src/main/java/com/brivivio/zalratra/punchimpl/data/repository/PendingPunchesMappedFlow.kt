/*
 * Collecting this flow attaches a PendingPunchesMapCollector to the upstream, turning each entity
 * list into PendingPunchActivity items; nothing runs until collect is called.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.domain.model.PendingPunchActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PendingPunchesMappedFlow<T>(
    private val upstream: Flow<T>,
) : Flow<List<PendingPunchActivity>> {
    override suspend fun collect(collector: FlowCollector<List<PendingPunchActivity>>) {
        upstream.collect(PendingPunchesMapCollector(collector))
    }
}
