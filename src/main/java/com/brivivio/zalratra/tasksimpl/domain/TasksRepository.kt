/*
 * Defines task data access: a stream of task lists, a suspend fetch keyed by identity, and an
 * action send whose outcome is returned as Result.
 */
package com.brivivio.zalratra.tasksimpl.domain

import com.brivivio.zalratra.tasksapi.domain.model.TaskItem
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import kotlinx.coroutines.flow.Flow

interface TasksRepository {
    val tasks: Flow<List<TaskItem>>

    suspend fun fetchTasks(identityKey: String)

    suspend fun sendTaskAction(
        identityKey: String,
        taskId: String,
        action: TaskItemAction,
    ): Result<Unit>
}
