/*
 * Declares Room access to queued punch requests. Every read and the count are limited to one
 * environment, company code and employee. The Flow variants re-emit whenever the table changes,
 * while the suspend variants return a single snapshot. Deletes match on identity alone.
 */
package com.brivivio.zalratra.punchv2impl.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity

import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
internal interface PunchRequestDao {

    // region Read Operations

    @Query("SELECT * FROM punch_request_entity WHERE m_environment = :environment AND m_companyCode = :companyCode AND m_employeeId = :employeeId ORDER BY punchTime ASC")
    fun getAllPendingFlow(environment: ApiEnvironment, companyCode: String, employeeId: String): Flow<List<PunchRequestEntity>>

    /**
     * Returns the same rows in the same oldest-first order as the Flow variant, read once.
     */
    @Query("SELECT * FROM punch_request_entity WHERE m_environment = :environment AND m_companyCode = :companyCode AND m_employeeId = :employeeId ORDER BY punchTime ASC")
    suspend fun getAllPending(environment: ApiEnvironment, companyCode: String, employeeId: String): List<PunchRequestEntity>

    /**
     * Only rows whose m_expiresAt is strictly later than now qualify. When several rows share an
     * identity, the newest punch time wins, because Room returns the first row.
     */
    @Query("SELECT * FROM punch_request_entity WHERE m_identity = :identity AND m_expiresAt > :now AND m_environment = :environment AND m_companyCode = :companyCode AND m_employeeId = :employeeId ORDER BY punchTime DESC")
    suspend fun getByIdentity(environment: ApiEnvironment, companyCode: String, employeeId: String, identity: UUID, now: Long): PunchRequestEntity?

    // endregion

    // region Write Operations

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entity: PunchRequestEntity)

    /**
     * ABORT rejects an id clash with an exception, and the whole list is written in one
     * transaction.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entities: List<PunchRequestEntity>)

    /**
     * Rows are matched by primary key id; an entity with no matching row changes nothing and is
     * not inserted.
     */
    @Update
    suspend fun update(entity: PunchRequestEntity)

    @Update
    suspend fun update(entities: List<PunchRequestEntity>)

    /**
     * Not scoped by environment, company or employee, so every row with this identity is removed.
     */
    @Query("DELETE FROM punch_request_entity WHERE m_identity = :identity")
    suspend fun delete(identity: UUID)

    /**
     * An empty list matches no rows and deletes nothing.
     */
    @Query("DELETE FROM punch_request_entity WHERE m_identity IN (:identities)")
    suspend fun delete(identities: List<UUID>)

    // endregion

    // region Count Operations

    @Query("SELECT COUNT(*) FROM punch_request_entity WHERE m_environment = :environment AND m_companyCode = :companyCode AND m_employeeId = :employeeId")
    fun countFlow(environment: ApiEnvironment, companyCode: String, employeeId: String): Flow<Int>

    // endregion
}
