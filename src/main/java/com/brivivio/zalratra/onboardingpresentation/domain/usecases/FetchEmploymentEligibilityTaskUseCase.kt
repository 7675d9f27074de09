/*
 * Fetches an employment eligibility task by id and maps its DTO to the domain model, converting
 * failures into domain errors.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask

class FetchEmploymentEligibilityTaskUseCase(
	private val onboardingRepository: OnboardingRepository
) {
	suspend operator fun invoke(taskId: String): Result<EmploymentEligibilityTask> {
		// A null DTO makes checkNotNull throw out of invoke instead of yielding a failed Result,
		// while a failed Result returns early with its error mapped by mapToDomainError.
		return onboardingRepository.fetchEmploymentEligibilityTask(taskId)
			.fold(
				onSuccess = { dto -> Result.success(checkNotNull(dto).toDomain()) },
				onFailure = { Result.failure(it) }
			).onFailure { error -> return Result.failure(error.mapToDomainError()) }
	}
}
