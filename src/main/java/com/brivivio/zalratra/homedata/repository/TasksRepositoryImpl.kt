/*
 * Keeps an in-memory list of tasks in a state flow and syncs it with the tasks API. fetchTasks
 * replaces the whole list on success, and getTasks exposes it to observers. sendTaskAction needs
 * that list to be loaded first: it reads the task's reference id and category code from it, and
 * after a successful send it updates the matching item in place.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.homedata.model.TaskItemAction
import com.brivivio.zalratra.homedata.model.TaskItemResponse
import com.brivivio.zalratra.homedata.remote.TasksApi
import com.brivivio.zalratra.homedata.remote.dto.SendTaskActionRequestDto
import com.brivivio.zalratra.homedata.remote.dto.mapToResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

internal class TasksRepositoryImpl(injector: Injector) : TasksRepository {

    // ApiProvider is resolved from the user session scope when it is session scoped, otherwise globally
    private val tasksApi: TasksApi = ((if (ApiProvider::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
        .get(ApiProvider::class, null, null) as ApiProvider)
        .retrofit
        .create(TasksApi::class.java)

    /**
     * The null start value means "not loaded yet", which is different from a loaded empty list.
     * sendTaskAction relies on this difference.
     */
    private val _tasks = MutableStateFlow<List<TaskItemResponse>?>(null)
    /**
     * Collectors get nothing until the first successful fetch. After that, they get every new
     * list, including an empty one.
     */
    private val tasks = _tasks.filterNotNull()

    override fun getTasks() = tasks

    /**
     * Only a success replaces the cached list. On failure, the previous list stays as it is and
     * nothing is emitted.
     */
    override suspend fun fetchTasks(identityKey: String) {
        apiCall { tasksApi.getTasks(identityKey) }
            .onSuccess { response ->
                _tasks.emit(response.mapToResponse().items)
            }
    }

    override suspend fun sendTaskAction(
        identityKey: String,
        taskId: String,
        action: TaskItemAction
    ): Result<Unit> {
        // Both lookups read the cached list. If the list was never fetched, or no item has this
        // id, both values come out null.
        val referenceId = _tasks.value?.find { it.id == taskId }?.referenceId
        val categoryCode = _tasks.value?.find { it.id == taskId }?.taskCategory?.code

        // This returns before any network call, so the server never gets a request with a missing
        // reference id or category code.
        if (referenceId == null || categoryCode == null) {
            val exception = TasksDataUninitializedException("Cached Task data are missing")
            Logger.logThrowable(
                exception,
                LogCategory.General,
                "Cached referenceId: <$referenceId> Cached categoryCode: <$categoryCode>"
            )
            return Result.failure(exception)
        }

        val request = SendTaskActionRequestDto(
            referenceId,
            categoryCode,
            action.rawValue
        )

        // Updating the local item after a successful send lets observers see the new action type
        // without a refetch.
        return apiCall { tasksApi.sendTaskAction(identityKey, request) }
            .onSuccess {
                // Assign changed action type to Task item
                assignActionTypeToTaskLocally(taskId, action.rawValue)
            }
    }

    /**
     * update applies the change atomically. Only the item whose id matches gets a copied
     * actionType; for tasks [A, B] and taskId B, A is kept as is. A list that is still null stays
     * null.
     */
    private fun assignActionTypeToTaskLocally(taskId: String, actionType: String?) {
        _tasks.update { items ->
            items?.map { item ->
                if (item.id == taskId) item.copy(actionType = actionType) else item
            }
        }
    }
}
