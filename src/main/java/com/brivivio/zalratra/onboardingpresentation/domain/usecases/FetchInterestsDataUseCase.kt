/*
 * Looks up interests for a search term through the onboarding repository and turns each returned
 * record into a domain Interest.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest

class FetchInterestsDataUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    suspend operator fun invoke(
        searchTerm: String
    ): Result<List<Interest>> = onboardingRepository.fetchInterestsData(
        searchTerm
    ).map { listInterestsDataDto ->
        listInterestsDataDto.map {
            // Runs only on success; a failure Result passes through unmapped.
            Interest(it.id, it.name)
        }
    }
}
