/*
 * Adapter collector that turns each emitted list of punch request entities into pending punch
 * activities and passes the result to the wrapped collector. PendingPunchesMapFlow installs it on
 * its source.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.database.entity.toActivity
import com.brivivio.zalratra.punchv2impl.domain.model.PendingPunchActivity
import kotlinx.coroutines.flow.FlowCollector

internal class PendingPunchesMapCollector(
    private val collector: FlowCollector<List<PendingPunchActivity>>,
) : FlowCollector<List<PunchRequestEntity>> {
    override suspend fun emit(value: List<PunchRequestEntity>) {
        // map keeps list order and size, giving one activity per entity, and an empty list stays
        // empty.
        collector.emit(value.map { it.toActivity() })
    }
}
