/*
 * Declares task operations keyed by an identity key: a suspend fetch, a flow of task lists, and
 * sendTaskAction, which reports its outcome as a Result<Unit>.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.homedata.model.TaskItemAction
import com.brivivio.zalratra.homedata.model.TaskItemResponse
import kotlinx.coroutines.flow.Flow

interface TasksRepository {
    /**
     * Returns no data; fetched tasks are observed through getTasks.
     */
    suspend fun fetchTasks(identityKey: String)
    fun getTasks(): Flow<List<TaskItemResponse>>
    suspend fun sendTaskAction(identityKey: String, taskId: String, action: TaskItemAction): Result<Unit>
}
