package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.FillableFormsTask

class FetchFillableFormsUseCase(
    val repository: OnboardingRepository,
) {

    suspend operator fun invoke(taskId: String): Result<FillableFormsTask> {
        val fetchFillableFormsResult = repository.fetchFillableForms(taskId)

        val exception = fetchFillableFormsResult.exceptionOrNull()
        if (exception != null) {
            return Result.failure(exception = exception)
        }

        // getOrThrow cannot throw here, because the failure case already returned above.
        val fillableFormsDto = fetchFillableFormsResult.getOrThrow()
        return Result.success(fillableFormsDto.toDomain())
    }
}
