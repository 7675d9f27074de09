package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class DeleteAllDraftFieldValuesForTaskUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    /**
     * A null taskId is passed to the repository as is, and its exceptions reach the caller.
     */
    suspend operator fun invoke(taskId: String?) {
        with(onboardingRepository) {
            deleteDraftFieldValues(taskId)
        }
    }
}
