package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

/**
 * Use case for deleting field values from a draft.
 */
class DeleteDraftFieldValuesUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    /**
     * Not marked operator, so callers must write invoke(...) rather than call the instance
     * directly.
     */
    suspend fun invoke(taskId: String, fieldIds: List<String>) {
        onboardingRepository.deleteDraftFieldValues(taskId, fieldIds)
    }
}
