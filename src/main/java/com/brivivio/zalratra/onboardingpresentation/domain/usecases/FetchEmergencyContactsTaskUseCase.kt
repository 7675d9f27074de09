package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDomain

class FetchEmergencyContactsTaskUseCase(private val repository: OnboardingRepository) {

    suspend operator fun invoke(taskId: String): Result<EmergencyContactsTask> {

        // The whole contacts task is mapped; failures pass through unchanged, without domain error
        // mapping.
        return repository.fetchEmergencyContacts(taskId).fold(
            onSuccess = { dto -> Result.success(dto.toDomain()) },
            onFailure = { Result.failure(it) }
        )
    }

}
