/*
 * Room access to the task_field table, where each row is one field of a task. Saves overwrite an
 * existing row on conflict, reads can select by task, field or field type, and deletes range from
 * chosen fields of one task up to the whole table.
 */
package com.brivivio.zalratra.onboardingdata.storage.fieldscache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OnboardingTaskFieldsDao {
    @Query("SELECT * FROM task_field WHERE task_id = :taskId AND id = :fieldId")
    suspend fun getValue(fieldId:String, taskId: String) : TaskFieldEntity?

    @Query("SELECT * FROM task_field WHERE id = :fieldId")
    suspend fun getValue(fieldId:String) : TaskFieldEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(taskField: TaskFieldEntity)

    @Query("SELECT * FROM task_field WHERE task_id = :taskId")
    suspend fun getValues(taskId: String): List<TaskFieldEntity>

    /**
     * Sorting by connection_id and then by order gives each task's fields in a stable sequence,
     * and Room emits the list again whenever task_field changes.
     */
    @Query("SELECT * FROM task_field WHERE task_id = :taskId ORDER BY connection_id ASC, `order` ASC")
    fun getValuesFlow(taskId: String): Flow<List<TaskFieldEntity>>

    @Query("SELECT * FROM task_field WHERE type = :fieldType")
    suspend fun getValues(fieldType: TaskFieldEntity.Type): List<TaskFieldEntity>

    @Query("DELETE FROM task_field WHERE task_id = :taskId AND id IN (:fieldIds)")
    suspend fun delete(taskId : String, fieldIds: List<String>)

    /**
     * DISTINCT returns a task once, even when several of its fields hold a value.
     */
    @Query("SELECT DISTINCT task_id FROM task_field WHERE value IS NOT NULL")
    suspend fun getTaskIdsThatHaveDraftValues(): List<String>

    @Query("DELETE FROM task_field WHERE task_id = :taskId")
    suspend fun delete(taskId : String)

    @Query("DELETE FROM task_field WHERE task_id in (:taskIds)")
    suspend fun delete(taskIds : List<String>)

    @Query("DELETE FROM task_field")
    suspend fun deleteAll()

    /**
     * Removes rows of every task missing from the list: for example, passing [a] keeps only the
     * rows of task a.
     */
    @Query("DELETE FROM task_field WHERE task_id NOT IN (:taskIdsToExclude)")
    suspend fun deleteExcluding(taskIdsToExclude: List<String>)
}
