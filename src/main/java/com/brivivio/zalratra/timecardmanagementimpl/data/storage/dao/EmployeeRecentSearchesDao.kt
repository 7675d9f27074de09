/*
 * Room access to the employee_search_history table. Every read orders rows by lastVisitedByUser,
 * newest first, either as a Flow that re-emits on table changes or as a one-shot suspend call.
 * Both inserts replace any row with the same key. updateEmployeeData combines these operations: it
 * reads the ordered rows, trims and refreshes them in memory, then deletes all rows and inserts
 * the result.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivivio.zalratra.timecardmanagementimpl.data.entity.EmployeeSearchEntity
import kotlinx.coroutines.flow.Flow

/**
 * Only updateEmployeeData applies this cap; the insert methods add rows without limit.
 */
private const val DEFAULT_RESULT_COUNT_LIMIT = 5

@Dao
internal interface EmployeeRecentSearchesDao {
    @Query("SELECT * FROM employee_search_history ORDER BY lastVisitedByUser DESC")
    fun getFlow(): Flow<List<EmployeeSearchEntity>>

    @Query("SELECT * FROM employee_search_history ORDER BY lastVisitedByUser DESC")
    suspend fun get(): List<EmployeeSearchEntity>

    /**
     * The cutoff is inclusive and uses the same time unit as the stored timestamps.
     */
    @Query("SELECT * FROM employee_search_history WHERE lastUpdatedAt <= :lastUpdatedOlderThan ORDER BY lastVisitedByUser DESC")
    suspend fun get(lastUpdatedOlderThan: Long): List<EmployeeSearchEntity>

    @Query("SELECT * FROM employee_search_history WHERE id IN (:ids) ")
    suspend fun getItemsForIds(ids: List<String>): List<EmployeeSearchEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(values: List<EmployeeSearchEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(value: EmployeeSearchEntity)

    /**
     * Keeps only the most recent cached searches, refreshing each one with the matching item
     * from [data] while preserving when the user last visited it.
     */
    suspend fun updateEmployeeData(data: List<EmployeeSearchEntity>, now: Long) {
        val cachedData = get()
        // An empty table has nothing to refresh, and returning here skips the delete and insert
        // below.
        if (cachedData.isEmpty()) return
        // Example: with 7 cached rows, the 5 most recently visited are kept and the other 2 vanish
        // through deleteAll.
        val updatedData = cachedData
            .take(DEFAULT_RESULT_COUNT_LIMIT)
            .map {
                // A matching row takes the fresh data stamped with now but keeps its own visit
                // time, so the order is unchanged. Rows with no match stay as they are.
                val entityToReplace = data.firstOrNull { entity -> entity.id == it.id }
                entityToReplace?.copy(
                    lastUpdated = now,
                    lastVisitedByUser = it.lastVisitedByUser
                ) ?: it
            }

        // Clearing the table first is what removes the rows beyond the cap. A REPLACE insert alone
        // would leave them in place.
        deleteAll()
        insert(updatedData)
    }

    @Query("DELETE FROM employee_search_history")
    suspend fun deleteAll()

    @Query("DELETE FROM employee_search_history WHERE id = :id")
    suspend fun delete(id: String)

    @Query("DELETE FROM employee_search_history WHERE id IN (:ids)")
    suspend fun delete(ids: List<String>)
}
