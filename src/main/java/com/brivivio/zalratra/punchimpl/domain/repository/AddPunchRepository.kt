package com.brivivio.zalratra.punchimpl.domain.repository

import com.brivivio.zalratra.punch.domain.model.PunchSenderLegacyEvent
import com.brivivio.zalratra.punchimpl.domain.model.PendingPunchActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

/**
 * Exposes queued punches through flows. syncPendingPunches is the only member that suspends.
 */
interface AddPunchRepository {

    fun getPendingPunchesCount(): Flow<Int>

    fun getPunchSenderLegacyEvents(): Flow<PunchSenderLegacyEvent>

    fun getLastOfflinePunchSync(): Flow<Instant>

    fun getPendingPunches(): Flow<List<PendingPunchActivity>>

    suspend fun syncPendingPunches()
}
