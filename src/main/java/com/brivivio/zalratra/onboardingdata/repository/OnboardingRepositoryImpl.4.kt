package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.dto.PersonalInfoTaskWithOptionsDto
import com.brivivio.zalratra.onboardingdata.models.dto.TaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistence

@Suppress("TooManyFunctions")
internal class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val tasksDataStorage: Storage<TasksDataStorageKeys>,
    private val onboardingTaskFieldsPersistence: OnboardingTaskFieldsPersistence,
    private val deleteUnusedFilesHandlerInternal: DeleteUnusedFilesHandlerInternal,
) : OnboardingRepository {

    // When set, the cached task list is not used and the tasks are loaded from the API again.
    private var tasksNeedRefresh = false

    override suspend fun fetchTasks(eventId: String, forceRefresh: Boolean): Result<List<TaskDto>> {
        // Read before the new list is stored, so the draft check below compares against the
        // previous cache.
        val oldTasks = getCachedTasks()

        // The cache is used only when no refresh is pending or forced and it holds at least one
        // task; a null or empty cache always goes to the API.
        if (!(tasksNeedRefresh || forceRefresh) && !oldTasks.isNullOrEmpty()) {
            return Result.success(oldTasks)
        }

        val result = onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchEventTasks(eventId).tasks
        }

        return result
            .onSuccess { tasks ->
                tasksNeedRefresh = false
                val tasksAfterCleaning = tasks.filter { newTaskItem ->
                    !shouldDeleteDraft(oldTasks.orEmpty(), newTaskItem.eTaskId, newTaskItem.lastChanged)
                }

                // The full fetched list is cached, not the filtered one; the filter only decides
                // which tasks keep their cached field values.
                tasksDataStorage.store(
                    data = TasksDto(tasks),
                    dataKey = TasksDataStorageKeysFor.TasksData,
                )

                // Cached field values are kept only for tasks whose drafts remain; all stored files are deleted.
                onboardingTaskFieldsPersistence.removeAllFieldValuesExcludingTaskIds(tasksAfterCleaning.map { it.eTaskId })
                deleteUnusedFilesHandlerInternal.deleteAllFiles()
            }
            .logApiFailure("Failed to load onboarding tasks $eventId", "fetchTasks/$eventId")
    }

    override suspend fun fetchPersonalInformation(taskId: String): Result<PersonalInfoTaskWithOptionsDto> {
        val result = onboardingApiCall(successRequiresTasksRefresh = false) {
            val session = getUserSessionOrThrow()
            api.fetchPersonalInfo(taskId, session.companySet)
        }
        return result
            .invalidateDraftIfDateChanged { it.personalTaskInformation.eventTask }
            .logApiFailure("Failed to load Personal Information task $taskId", "fetchPersonalInformation/$taskId")
    }

}
