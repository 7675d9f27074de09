/*
 * Declares what a punch worker uses on PunchRequestEntity records: reading pending ones or one by
 * identity, submitting them, updating or removing them, and emitting legacy sender events. Offline
 * submission takes a batch and reports only success or failure. Online submission takes one entity
 * and yields an AddPunchResult.Success.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

import com.brivivio.zalratra.punch.domain.model.PunchSenderLegacyEvent
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchResult
import java.util.UUID

internal interface AddPunchWorkerRepository {

    suspend fun sendPunchWorkerEvent(event: PunchSenderLegacyEvent)

    suspend fun getPendingPunches(): List<PunchRequestEntity>

    /**
     * Returns null when no pending, unexpired entity has this identity.
     */
    suspend fun getByIdentity(identity: UUID): PunchRequestEntity?

    suspend fun submitOfflinePunches(entities: List<PunchRequestEntity>): Result<Unit>

    suspend fun submitOnlinePunch(entity: PunchRequestEntity): Result<AddPunchResult.Success>

    suspend fun removePunches(entities: List<PunchRequestEntity>)

    suspend fun removePunch(entity: PunchRequestEntity)

    suspend fun updatePunches(entities: List<PunchRequestEntity>)

    suspend fun updatePunch(entity: PunchRequestEntity)
}
