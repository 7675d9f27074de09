/*
 * Treats each upstream value as a list of PunchRequestEntity, converts every element with
 * toActivity, and forwards the resulting list downstream, one output per input in the same order.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.data.database.entity.toActivity
import com.brivivio.zalratra.punchimpl.domain.model.PendingPunchActivity
import kotlinx.coroutines.flow.FlowCollector

internal class PendingPunchesMapCollector<T>(
    private val downstream: FlowCollector<List<PendingPunchActivity>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as List<PunchRequestEntity>).map { it.toActivity() })
    }
}
