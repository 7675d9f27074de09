/*
 * Keeps the last fetched task list in memory and sends actions for single tasks through the remote
 * API. fetchTasks stores the mapped response in a state flow, and collectors of tasks see it from
 * then on. sendTaskAction reads the referenceId and category code from that cache, so a fetch must
 * have succeeded first. When a send succeeds, the cached task's action type is patched so
 * collectors see the change without a refetch.
 */
package com.brivivio.zalratra.tasksimpl.data

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.tasksapi.domain.model.TaskItem
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksimpl.data.model.SendTaskActionRequestDto
import com.brivivio.zalratra.tasksimpl.data.model.TasksDataUninitializedException
import com.brivivio.zalratra.tasksimpl.data.model.toResponse
import com.brivivio.zalratra.tasksimpl.data.remote.TasksApi
import com.brivivio.zalratra.tasksimpl.domain.TasksRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

internal class TasksRepositoryImpl(
    private val tasksApi: TasksApi
) : TasksRepository {

    /**
     * Null means no fetch has succeeded yet, which is different from an empty list.
     */
    private val _tasks = MutableStateFlow<List<TaskItem>?>(null)

    /**
     * filterNotNull hides the initial null, so collectors wait for the first successful fetch.
     */
    override val tasks: Flow<List<TaskItem>> = _tasks.filterNotNull()

    override suspend fun fetchTasks(identityKey: String) {
        // A failed fetch is not reported and leaves the cached value as it was.
        apiCall { tasksApi.getTasks(identityKey) }.onSuccess {
            _tasks.emit(it.toResponse())
        }
    }

    override suspend fun sendTaskAction(
        identityKey: String,
        taskId: String,
        action: TaskItemAction
    ): Result<Unit> {
        // An unknown taskId or an empty cache gives null here and leads to the failure below.
        val referenceId = _tasks.value?.find { it.id == taskId }?.referenceId
        val categoryCode = _tasks.value?.find { it.id == taskId }?.taskCategory?.code

        if (referenceId == null || categoryCode == null) {
            val exception = TasksDataUninitializedException("Cached Task data are missing")
            Logger.logThrowable(
                exception, LogCategory.Tasks, "Cached referenceId: <$referenceId> "
                        + "Cached categoryCode: <$categoryCode>"
            )
            return Result.failure(exception)
        }

        val requestDto = SendTaskActionRequestDto(
            referenceId = referenceId,
            categoryCode = categoryCode,
            actionType = action.type
        )

        // The local patch runs only after a successful send, so a failed send leaves the cache
        // unchanged.
        return apiCall { tasksApi.sendTaskAction(identityKey, requestDto) }.onSuccess {
            assignActionTypeToTaskLocally(taskId, action.type)
        }
    }

    // Updates the cached task's action type after the action was sent successfully
    private fun assignActionTypeToTaskLocally(taskId: String, actionType: String) {
        _tasks.update { tasks ->
            tasks?.map { task ->
                if (task.id == taskId) task.copy(actionType = actionType) else task
            }
        }
    }
}
