/*
 * Deletes a task's withholding forms through the repository and returns its result unchanged,
 * logging a debug line only when the call succeeds.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

import timber.log.Timber

/**
 * Use case for DELETING Withholding Forms API call.
 */
class DeleteWithholdingFormsUseCase(
    val repository: OnboardingRepository
) {
    suspend operator fun invoke(taskId: String): Result<Unit> {
        val result = repository.deleteWithholdingForms(taskId)
        if (result.isSuccess) {
            Timber.d("Withholding API delete: ${result.getOrNull()}")
        }
        return result
    }
}
