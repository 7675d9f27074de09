/*
 * Reads and writes queued punch requests: every select scopes rows by environment, company code
 * and employee id, while deletes match identity alone and updates match the primary key.
 */
package com.brivivio.zalratra.punchimpl.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface PunchRequestDao {
    /**
     * Uses Room's default abort strategy, so inserting a row whose id already exists throws
     * instead of overwriting it.
     */
    @Insert(entity = PunchRequestEntity::class)
    suspend fun insert(entity: PunchRequestEntity)

    /**
     * REPLACE removes and reinserts any row that conflicts on id, so a batch can overwrite
     * existing entries.
     */
    @Insert(entity = PunchRequestEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entities: List<PunchRequestEntity>)

    /**
     * Within each tempPunch value, which is compared as text in descending order, the newest punch
     * times come first.
     */
    @Query(value = "SELECT * FROM ${PunchDatabase.PUNCH_REQUEST_TABLE} WHERE m_environment = :environment AND m_companyCode = :companyCode AND m_employeeId = :employeeId ORDER BY tempPunch DESC, punchTime DESC")
    suspend fun getAllPending(
        environment: ApiEnvironment,
        companyCode: String,
        employeeId: String
    ): List<PunchRequestEntity>

    /**
     * Returns the same rows as getAllPending, re-emitted whenever the table changes.
     */
    @Query(value = "SELECT * FROM ${PunchDatabase.PUNCH_REQUEST_TABLE} WHERE m_environment = :environment AND m_companyCode = :companyCode AND m_employeeId = :employeeId ORDER BY tempPunch DESC, punchTime DESC")
    fun getAllPendingFlow(
        environment: ApiEnvironment,
        companyCode: String,
        employeeId: String
    ): Flow<List<PunchRequestEntity>>

    @Query(value = "SELECT COUNT() FROM ${PunchDatabase.PUNCH_REQUEST_TABLE} WHERE m_environment = :environment AND m_companyCode = :companyCode AND m_employeeId = :employeeId")
    fun countFlow(
        environment: ApiEnvironment,
        companyCode: String,
        employeeId: String
    ): Flow<Int>

    /**
     * Expired rows are skipped: with m_expiresAt 1000, now 1000 still matches but now 1001 returns
     * null.
     */
    @Query(value = "SELECT * FROM ${PunchDatabase.PUNCH_REQUEST_TABLE} WHERE m_environment = :environment AND m_companyCode = :companyCode AND m_employeeId = :employeeId AND m_identity = :identity AND m_expiresAt >= :now")
    suspend fun getByIdentity(
        environment: ApiEnvironment,
        companyCode: String,
        employeeId: String,
        identity: UUID,
        now: Long
    ): PunchRequestEntity?

    @Query(value = "DELETE FROM ${PunchDatabase.PUNCH_REQUEST_TABLE} WHERE m_identity = :identity")
    suspend fun delete(identity: UUID)

    @Query(value = "DELETE FROM ${PunchDatabase.PUNCH_REQUEST_TABLE} WHERE m_identity IN (:identities)")
    suspend fun delete(identities: List<UUID>)

    /**
     * Matches rows by primary key id; an entity whose id is not in the table changes nothing.
     */
    @Update(entity = PunchRequestEntity::class)
    suspend fun update(entity: PunchRequestEntity)

    @Update(entity = PunchRequestEntity::class)
    suspend fun update(entities: List<PunchRequestEntity>)
}
