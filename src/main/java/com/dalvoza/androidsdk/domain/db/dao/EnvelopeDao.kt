/*
 * Declares envelope table access: writes return nothing, reads return RxJava Singles, and the
 * sync-status query takes a list so any of several statuses can match.
 */
package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbEnvelope
import com.dalvoza.androidsdk.util.SyncStatus
import io.reactivex.Single

/**
 * Data access for the envelope table.
 */
interface EnvelopeDao {

    fun insertEnvelope(envelope: DbEnvelope)

    fun updateEnvelope(envelope: DbEnvelope)

    fun deleteEnvelope(envelopeId: String)

    fun getEnvelopeById(id: String): Single<DbEnvelope>

    fun getEnvelopesBySyncStatus(syncStatus: List<@JvmWildcard SyncStatus>): Single<List<String>>
}
