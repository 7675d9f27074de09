/*
 * Flow wrapper that maps database punch requests to pending punch activities. Each collect
 * subscribes to the source once through a new PendingPunchesMapCollector, so emissions arrive
 * converted and in source order.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.domain.model.PendingPunchActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PendingPunchesMapFlow(
    private val source: Flow<List<PunchRequestEntity>>,
) : Flow<List<PendingPunchActivity>> {
    override suspend fun collect(collector: FlowCollector<List<PendingPunchActivity>>) {
        // Collection ends or throws exactly when the source does, and no buffering is added.
        source.collect(PendingPunchesMapCollector(collector))
    }
}
