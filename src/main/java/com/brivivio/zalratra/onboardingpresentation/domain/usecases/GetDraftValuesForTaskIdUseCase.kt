/*
 * Reads a task's drafted fields once, as a single snapshot, by delegating to the repository.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

/**
 * Get the current draft values for a task
 */
class GetDraftValuesForTaskIdUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    /**
     * Unlike the Flow variant, this suspends and returns one list.
     */
    suspend operator fun invoke(taskId: String): List<TaskField<*>> {
        return onboardingRepository.getDraftValues(taskId)
    }
}
