package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.dto.GoPaperlessDto
import com.brivivio.zalratra.onboardingdata.models.dto.StartFromScratchDto
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsReadStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsReadStorageKeysFor

internal class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val welcomeTopicsReadStorage: Storage<WelcomeTopicsReadStorageKeys>,
) : OnboardingRepository {

    override suspend fun markWelcomeTopicAsRead(id: String) {
        with(welcomeTopicsReadStorage) {
            // Each call reads the stored set of read ids and stores it back whole. Because the ids
            // are a Set, marking the same id again leaves it unchanged.
            val current = value<WelcomeTopicsReadData>(WelcomeTopicsReadStorageKeysFor.WelcomeTopicsRead)
            val updated = if (current != null) {
                WelcomeTopicsReadData(current.ids + id)
            } else {
                // With nothing stored yet, this id starts the set.
                WelcomeTopicsReadData(setOf(id))
            }
            store(WelcomeTopicsReadStorageKeysFor.WelcomeTopicsRead, updated)
        }
    }

    override suspend fun fetchStartFromScratchTask(taskId: String): Result<StartFromScratchDto> {
        val rawResult = onboardingApiCall(
            successRequiresTasksRefresh = false,
        ) {
            api.fetchStartFromScratchTask(taskId)
        }.invalidateDraftIfDateChanged { it.eventTask }
        // The task id goes into both log fields so failures for different tasks stay apart.
        return rawResult.logApiFailure(
            humanReadableMessage = "Failed to load Start From Scratch task $taskId",
            functionCallName = "fetchStartFromScratchTask/$taskId",
        )
    }

    override suspend fun fetchGoPaperlessTask(taskId: String): Result<GoPaperlessDto> {
        val rawResult = onboardingApiCall(
            successRequiresTasksRefresh = false,
        ) {
            api.fetchGoPaperlessTask(taskId)
        }.invalidateDraftIfDateChanged { it.eventTask }
        return rawResult.logApiFailure(
            humanReadableMessage = "Failed to load Go Paperless task $taskId",
            functionCallName = "fetchGoPaperlessTask/$taskId",
        )
    }
}
