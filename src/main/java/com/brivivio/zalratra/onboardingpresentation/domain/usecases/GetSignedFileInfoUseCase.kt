/*
 * Fetches a file's signed info by key from the onboarding repository.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.FileSignedInfo
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class GetSignedFileInfoUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    internal suspend operator fun invoke(
        fileKey: String, forceFetch: Boolean = false
    ): Result<FileSignedInfo> {
        // The repository decides whether a fetch is needed, and its Result is returned unchanged.
        return onboardingRepository.fetchFileInfoIfNecessary(fileKey, forceFetch)
    }
}
