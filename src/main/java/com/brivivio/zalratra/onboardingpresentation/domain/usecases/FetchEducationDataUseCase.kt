/*
 * Looks up education entries matching a search term and turns each returned DTO into an
 * EducationData of its id and name, passing any repository failure through unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.EducationData

class FetchEducationDataUseCase(private val onboardingRepository: OnboardingRepository) {

	suspend operator fun invoke(searchTerm: String): Result<List<EducationData>> {
		return onboardingRepository.fetchEducationData(searchTerm).fold(
			onSuccess = { dtos ->
				Result.success(dtos.map { EducationData(it.id, it.name) })
			},
			onFailure = { Result.failure(it) }
		)
	}
}
