/*
 * Room DAO for the reliable_request queue. Rows are added one at a time or in batches. They are
 * read for one environment, company and employee, either as a list or as a live Flow, and then
 * removed by id.
 */
package com.brivivio.zalratra.coredata.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivivio.zalratra.coredata.local.database.entities.ReliableRequestEntity
import kotlinx.coroutines.flow.Flow

/**
 * Rows are always read for one environment and one account.
 */
@Dao
interface ReliableRequestDao {

    /**
     * REPLACE overwrites a row that has the same id. An entity left at id 0 gets a new id from the
     * database.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ReliableRequestEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<ReliableRequestEntity>)

    /**
     * The Flow runs the query again each time reliable_request changes, and emits an empty list
     * when nothing matches.
     */
    @Query("SELECT * FROM reliable_request WHERE environmentUrl=:environmentUrl AND companyCode=:companyCode AND employeeId=:employeeId")
    fun getAllForUser(environmentUrl: String, companyCode: String, employeeId: String): Flow<List<ReliableRequestEntity>>

    @Query("SELECT * FROM reliable_request WHERE environmentUrl=:environmentUrl AND companyCode=:companyCode AND employeeId=:employeeId")
    suspend fun getAll(environmentUrl: String, companyCode: String, employeeId: String): List<ReliableRequestEntity>

    @Query("SELECT * FROM reliable_request WHERE id=:id LIMIT 1")
    suspend fun getById(id: Long): ReliableRequestEntity?

    @Query("DELETE FROM reliable_request WHERE id=:id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM reliable_request WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)
}
