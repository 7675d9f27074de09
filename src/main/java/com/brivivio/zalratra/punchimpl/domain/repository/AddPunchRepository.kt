/*
 * Declares the contract for pending punches. Flows report the pending list, its count, legacy
 * sender events and the last offline sync time, and syncPendingPunches starts sending them.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

import com.brivivio.zalratra.punch.domain.model.PunchSenderLegacyEvent
import com.brivivio.zalratra.punchimpl.domain.model.PendingPunchActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

interface AddPunchRepository {

    val pendingPunchesCount: Flow<Int>

    val punchSenderLegacyEvents: Flow<PunchSenderLegacyEvent>

    val lastOfflinePunchSync: Flow<Instant>

    val pendingPunches: Flow<List<PendingPunchActivity>>

    suspend fun syncPendingPunches()
}
