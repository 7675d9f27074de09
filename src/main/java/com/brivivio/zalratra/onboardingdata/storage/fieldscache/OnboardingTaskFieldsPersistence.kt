/*
 * Declares the storage contract for task field values keyed by task id and field id. It covers
 * reads by task, by field type and by single field, a flow of a task's values, single-value saves,
 * and removals by task, by task list, by field list, or of every task except excluded ones.
 */
package com.brivivio.zalratra.onboardingdata.storage.fieldscache

import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity
import kotlinx.coroutines.flow.Flow

interface OnboardingTaskFieldsPersistence {
    suspend fun getTaskIdsThatHaveDraftValues(): List<String>
    suspend fun <T : TaskFieldContent> getFieldValuesForFieldType(type: TaskFieldEntity.Type): List<TaskField<T>>
    suspend fun getFieldValueForFieldId(fieldId: String): TaskField<*>?
    suspend fun getFieldValueForFieldIdAndTaskId(
        fieldId: String,
        taskId: String
    ): TaskField<*>?

    suspend fun getFieldValuesForTaskId(taskId: String): List<TaskField<*>>
    fun getFieldValuesFlow(taskId: String): Flow<List<TaskField<*>>>
    suspend fun saveFieldValue(field: TaskField<*>)
    suspend fun removeFieldValuesForTaskId(taskId: String)
    /**
     * Keeps the values of the listed tasks and removes the values of all other tasks.
     */
    suspend fun removeAllFieldValuesExcludingTaskIds(taskIdsToExclude: List<String>)
    suspend fun removeFieldValuesForTaskIds(taskIds: List<String>)
    suspend fun removeFieldsValues(taskId: String, fieldIds: List<String>)
}
