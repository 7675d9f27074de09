package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

/**
 * Use case for deleting an emergency contact and its associated attachments from the current employee.
 */
class DeleteEmergencyContactUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    /**
     * Deletes an emergency contact and its associated files from the current employee.
     *
     * @param taskId The task instance unique identifier
     * @param contactId The emergency contact identifier
     * @param deletedFileGuids List of file GUIDs to delete
     * @return Result containing Unit on success, or the failure on error
     */
    suspend operator fun invoke(
        taskId: String,
        contactId: String,
        deletedFileGuids: List<String>
    ): Result<Unit> =
        onboardingRepository.deleteEmergencyContact(taskId, contactId, deletedFileGuids)
}
