package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContact
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.fetchFormFieldTask
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDomain

class FetchEmergencyContactUseCase(private val repository: OnboardingRepository) {

    /**
     * A null or blank contactId is passed on as the flag for adding a new contact.
     */
    suspend operator fun invoke(
        taskId: String,
        contactId: String?,
    ): Result<EmergencyContact> {
        return repository.fetchFormFieldTask(
            taskId,
            {
                repository.fetchEmergencyContacts(taskId).fold(
                    onSuccess = { dto -> Result.success(dto.toDomain(contactId)) },
                    onFailure = { Result.failure(it) }
                )
            },
            // no contact id means a new contact is being added
            contactId.isNullOrBlank(),
        )
    }

}
