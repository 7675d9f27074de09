/*
 * Clears the saved draft field values of one task by handing the task id to the repository.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class DeleteAllDraftFieldValuesForTaskUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    /**
     * The repository's exceptions reach the caller.
     */
    suspend operator fun invoke(taskId: String) {
        with(onboardingRepository) {
            deleteDraftFieldValues(taskId)
        }
    }
}
