package com.brivivio.zalratra.punchv2impl.domain.repository

import com.brivivio.zalratra.punchv2.domain.model.PunchSenderV2Event
import com.brivivio.zalratra.punchv2impl.domain.model.PendingPunchActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

/**
 * lastOfflinePunchSync emits nothing until a sync time has been stored.
 */
interface AddPunchRepository {

    /**
     * Trigger the worker manually for syncing pending punches.
     */
    suspend fun syncPendingPunches()

    /**
     * The list and its count are exposed as separate flows.
     */
    val pendingPunches: Flow<List<PendingPunchActivity>>

    val pendingPunchesCount: Flow<Int>

    /**
     * Flow to get the last time entities were successfully synced to server
     */
    val lastOfflinePunchSync: Flow<Instant>

    /**
     * Flow to get PunchWorker events
     */
    val punchSenderV2Events: Flow<PunchSenderV2Event>
}
