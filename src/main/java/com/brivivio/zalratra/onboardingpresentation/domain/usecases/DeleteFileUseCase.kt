package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

/**
 * Use case for deleting a file from the system.
 */
class DeleteFileUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    /**
     * Deletes a file from the system.
     *
     * @param fileGuid The file GUID to delete
     * @return Result indicating success or the failure on error
     */
    suspend operator fun invoke(fileGuid: String): Result<Unit> =
        onboardingRepository.deleteFile(fileGuid)
}
