/*
 * Loads a withholding-forms task by id from the repository, converting a successful result to the
 * domain model and passing failures through unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.WithholdingFormsTask

class FetchWithholdingFormsUseCase(
    val repository: OnboardingRepository,
) {
    suspend operator fun invoke(taskId: String): Result<WithholdingFormsTask> =
        repository.fetchWithholdingForms(taskId).map { it.toDomain() }
}
