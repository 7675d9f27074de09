package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomFieldsData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.fetchCustomFieldTask

/**
 * Use case for fetching Custom Field custom data from the onboarding task API.
 */
class FetchCustomFieldsUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    /**
     * A success passes through the let unchanged; only a failure is rebuilt around the mapped
     * error.
     */
    suspend operator fun invoke(taskId: String): Result<CustomFieldsData> =
        onboardingRepository.fetchCustomFieldTask(taskId = taskId, apiRequest = {
            onboardingRepository.fetchCustomFieldsTask(taskId)
                .map { it.toDomain() }
                .let { result ->
                    // Failures are converted into domain errors
                    result.exceptionOrNull()?.let { error -> Result.failure(error.mapToDomainError()) } ?: result
                }
        })
}
