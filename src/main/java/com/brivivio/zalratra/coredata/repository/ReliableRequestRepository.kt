/*
 * Declares storage for queued requests: reads by user, type or id, single or batch inserts, and
 * deletes by id.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.local.database.entities.ReliableRequestEntity
import kotlinx.coroutines.flow.Flow

interface ReliableRequestRepository {

    /**
     * Returns a Flow, so observers get updated lists as stored rows change, unlike the one-shot
     * reads.
     */
    fun getAll(companyCode: String, employeeId: String): Flow<List<ReliableRequestEntity>>

    suspend fun getAllForCurrentUser(): List<ReliableRequestEntity>

    suspend fun getAllByType(type: String): List<ReliableRequestEntity>

    suspend fun getById(id: Long): ReliableRequestEntity?

    suspend fun insert(entity: ReliableRequestEntity)

    suspend fun insertAll(listOfEntities: List<ReliableRequestEntity>)

    suspend fun deleteByIds(ids: List<Long>)

    suspend fun deleteById(id: Long)
}
