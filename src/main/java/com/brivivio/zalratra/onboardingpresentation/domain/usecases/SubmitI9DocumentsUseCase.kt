/*
 * Submits the I9 documents form. The UI model and the analytics value are converted with
 * toI9DocumentsSubmitData, and the result is sent to the repository under the UI model's task id.
 * A failure's exception is replaced by its domain error, while success passes through.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsUi

class SubmitI9DocumentsUseCase(private val onboardingRepository: OnboardingRepository) {
    suspend operator fun invoke(
        i9DocumentsUi: I9DocumentsUi,
        draftValuesAnalyticsData: DraftValuesAnalyticsData,
    ): Result<Unit> {
        val result =
            onboardingRepository.submitI9Documents(
                taskId = i9DocumentsUi.taskId,
                i9DocumentsData = i9DocumentsUi.toI9DocumentsSubmitData(draftValuesAnalyticsData)
            )

        return result.onFailure { exception ->
            return Result.failure(exception.mapToDomainError())
        }
    }
}
