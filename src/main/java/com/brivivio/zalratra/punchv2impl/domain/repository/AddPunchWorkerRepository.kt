/*
 * Operations a punch worker needs over stored PunchRequestEntity records: read the pending ones,
 * submit one online or a batch offline, then update or remove records and emit PunchSenderV2Event
 * values. Remove and update each come in single and batch forms.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository

import com.brivivio.zalratra.punchv2.domain.model.PunchSenderV2Event
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchResult
import java.util.UUID

interface AddPunchWorkerRepository {
    /**
     * Submit a single pending punch online.
     */
    suspend fun submitOnlinePunch(
        entity: PunchRequestEntity
    ): Result<AddPunchResult>

    /**
     * Submit pending (offline) punches.
     */
    suspend fun submitOfflinePunches(entities: List<PunchRequestEntity>): Result<Unit>

    suspend fun getPendingPunches(): List<PunchRequestEntity>

    suspend fun removePunch(entity: PunchRequestEntity)

    suspend fun removePunches(entities: List<PunchRequestEntity>)

    suspend fun updatePunch(entity: PunchRequestEntity)

    suspend fun updatePunches(entities: List<PunchRequestEntity>)

    suspend fun sendPunchWorkerEvent(event: PunchSenderV2Event)

    /**
     * The result is nullable, so callers must handle a UUID that has no stored entity.
     */
    suspend fun getByIdentity(identity: UUID): PunchRequestEntity?
}
