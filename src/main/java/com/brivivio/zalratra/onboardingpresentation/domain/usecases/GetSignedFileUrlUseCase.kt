/*
 * Returns a signed URL for a file key from the onboarding repository.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class GetSignedFileUrlUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    internal suspend operator fun invoke(fileKey: String, forceFetch: Boolean = false): Result<String> {
        // The repository's Result passes through as is, and forceFetch stays false unless the
        // caller sets it.
        return onboardingRepository.fetchFileUrlIfNecessary(fileKey, forceFetch)
    }
}
