package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.GoPaperlessTaskSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class SubmitGoPaperlessUseCase(
    private val repository: OnboardingRepository
) {
    /**
     * The task is handed to the repository as is, and its result is returned unchanged.
     */
    suspend operator fun invoke(goPaperlessTask: GoPaperlessTaskSubmitData): SubmitFormResult {
        return repository.submitGoPaperlessTask(goPaperlessTask)
    }
}
