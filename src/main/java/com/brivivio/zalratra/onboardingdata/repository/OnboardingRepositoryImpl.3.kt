package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.OnboardingResponse
import com.brivivio.zalratra.onboardingdata.models.dto.TaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeysFor
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow

class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val tasksDataStorage: Storage<TasksDataStorageKeys>,
) : OnboardingRepository {

    /**
     * In-memory copy of the last fetched onboarding event, served by [fetchEvent] unless a refresh is forced.
     */
    private val cached = MutableStateFlow<OnboardingResponse?>(null)

    /** Tracks which user the in-memory [cached] response belongs to so it is cleared on account change. */
    private var cachedDataUserId: String? = null

    override suspend fun getCachedTasks(): List<TaskDto>? {
        // Blank stored values are treated as missing.
        return tasksDataStorage.value<TasksDto>(TasksDataStorageKeysFor.TasksData)?.tasks
    }

    override suspend fun fetchEvent(forceRefresh: Boolean): Result<OnboardingResponse> {
        val currentEmployeeId = getUserSessionUseCase()?.employeeId
        // The cache belongs to one employee id. A different id, including a null session, empties
        // it before it is read, so another user's event is never returned.
        if (currentEmployeeId != cachedDataUserId) {
            cached.value = null
            cachedDataUserId = currentEmployeeId
        }

        val existing = cached.value
        // forceRefresh skips the cached value even when one exists.
        if (!forceRefresh && existing != null) {
            return Result.success(existing)
        }
        return onboardingApiCall(false) {
            api.fetchEventDetail()
        }.recoverCatching { failure ->
            // A 404 means there is no onboarding event for this user.
            if (failure is ServerErrorResult && failure.httpErrorCode == 404) {
                // A 404 is stored as a submitted event, then fails as
                // OnboardingEventMissingException so callers see a missing event, not a server
                // error. Other failures pass through unchanged.
                saveEventSubmitted(true)
                throw OnboardingEventMissingException
            }
            throw failure
        }.map { dto ->
            val response = dto.toOnboardingResponse()
            // Only a success writes the cache, so a failed forced refresh keeps the earlier
            // response.
            cached.value = response
            saveEventSubmitted(dto.isDone)
            response
        }.logApiFailure("Failed to load onboarding event", functionCallName = "fetchEvent")
    }

}
