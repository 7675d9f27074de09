package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

/**
 * Persists the draft value of the given [taskField] to the [OnboardingRepository]
 */
class SaveDraftFieldValueUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    /**
     * Nothing is returned, and any exception from the repository reaches the caller.
     */
    suspend operator fun invoke(taskField: TaskField<*>) {
        onboardingRepository.saveDraftFieldValue(taskField)
    }
}
