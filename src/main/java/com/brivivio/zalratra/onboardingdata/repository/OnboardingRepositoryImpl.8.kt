package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.dto.WithholdingFormsDto
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.CongratulationsShownStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.CongratulationsShownStorageKeysFor

/**
 * Backs withholding-form API calls and a per-key congratulations entry kept in
 * congratulationsStorage.
 */
internal class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val congratulationsStorage: Storage<CongratulationsShownStorageKeys>,
    private val timeProvider: TimeProvider
) : OnboardingRepository {

    override suspend fun fetchWithholdingForms(taskId: String): Result<WithholdingFormsDto> {
        val result = onboardingApiCall(successRequiresTasksRefresh = true) {
            api.fetchWithholdingForms(taskId)
        }

        return result.logApiWarning(
            "Failed to load Withholding Forms task $taskId",
            "fetchWithholdingForms/$taskId"
        )
    }

    override suspend fun deleteWithholdingForms(taskId: String): Result<Unit> {
        val result = onboardingApiCall(true) {
            api.deleteWithholdingForms(taskId)
        }

        // Logged as a failure, while a failed fetchWithholdingForms is only logged as a warning.
        return result.logApiFailure(
            "Failed to reset Withholding Forms for task $taskId",
            "deleteWithholdingForms/$taskId"
        )
    }

    /**
     * Reads the same per-key entry that setUserIsInOnboarding writes and
     * setUserHasSeenCongratulations clears.
     */
    override suspend fun getOnboardingCongratulationsData(uniqueKey: String) =
        congratulationsStorage.flow(CongratulationsShownStorageKeysFor.CongratulationsData(uniqueKey))

    // Clears the stored congratulations data for this key.
    override suspend fun setUserHasSeenCongratulations(uniqueKey: String) {
        congratulationsStorage.store(CongratulationsShownStorageKeysFor.CongratulationsData(uniqueKey), null)
    }

    /**
     * Stores the current time from timeProvider, so the entry records when onboarding began for
     * this key.
     */
    override suspend fun setUserIsInOnboarding(uniqueKey: String) =
        congratulationsStorage.store(
            CongratulationsShownStorageKeysFor.CongratulationsData(uniqueKey),
            CongratulationsShownData(timeProvider.now())
        )
}
