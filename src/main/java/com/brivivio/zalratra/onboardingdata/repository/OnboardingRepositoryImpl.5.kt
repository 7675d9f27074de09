package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.data.PersonalInformationSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.data.toDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsStorageKeysFor
import kotlinx.coroutines.flow.MutableStateFlow

internal class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val welcomeTopicsStorage: Storage<WelcomeTopicsStorageKeys>
) : OnboardingRepository {

    /**
     * One state covers every eventId, so after a success for one event, a call for another event
     * is skipped unless forceRefresh is set.
     */
    private val welcomeTopicsFetchState = MutableStateFlow<FetchState>(FetchState.Initial)

    override suspend fun submitPersonalInformation(
        taskId: String,
        submitData: PersonalInformationSubmitData
    ): SubmitFormResult {
        return processFormFieldSubmitResult(
            taskId = taskId,
            data = submitData.draftValuesAnalyticsData,
            guids = submitData.fileGuids,
            functionCallName = "submitPersonalInformation/$taskId",
        ) {
            val session = getUserSessionOrThrow()
            val dto = submitData.toDto(taskId, session.fullName)
            api.submitPersonalInformation(taskId, dto)
        }
    }

    override suspend fun fetchWelcomeTopics(eventId: String, forceRefresh: Boolean): Result<Unit> {
        val currentState = welcomeTopicsFetchState.value
        // Only a forced refresh, a prior failure or the first call triggers a request. While
        // Loading or after Success, the call returns success at once without waiting or
        // refetching.
        val shouldFetch = forceRefresh || currentState == FetchState.Error || currentState == FetchState.Initial

        if (!shouldFetch) {
            return Result.success(Unit)
        }

        // Loading is set before the request so overlapping calls skip instead of fetching twice.
        welcomeTopicsFetchState.value = FetchState.Loading

        val result = onboardingApiCall(
            successRequiresTasksRefresh = false,
            block = {
                api.fetchWelcomeTopics(eventId)
            }
        ).recoverCatching { exception ->
            // A 404 is treated as an empty list of topics
            if (exception is ServerErrorResult && exception.httpErrorCode == 404) {
                emptyList()
            } else {
                throw exception
            }
        }

        result.onSuccess { topics ->
            val sortedTopics = topics.sortedBy { topic -> topic.order }
            welcomeTopicsStorage.store(WelcomeTopicsStorageKeysFor.WelcomeTopics, sortedTopics)
            welcomeTopicsFetchState.value = FetchState.Success
        }.onFailure {
            // Error lets the next non-forced call retry.
            welcomeTopicsFetchState.value = FetchState.Error
        }

        // Callers get only success or failure; the topics themselves are read from storage.
        return result.mapToUnit().logApiWarning(
            humanReadableMessage = "Failed to fetch welcome topics for event $eventId",
            functionCallName = "fetchWelcomeTopics/$eventId"
        )
    }
}
