package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.PersonalInformationTask
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.fetchFormFieldTask

class FetchPersonalInformationUseCase(
    val repository: OnboardingRepository,
) {
    suspend operator fun invoke(taskId: String): Result<PersonalInformationTask> =
        repository.fetchFormFieldTask(
            taskId = taskId,
            fetchTask = {
                val mapped = repository.fetchPersonalInformation(taskId)
                    .map {
                        it.toDomain()
                    }
                mapped.exceptionOrNull()?.let {
                    Result.failure(it.mapToDomainError())
                } ?: mapped
            }
        )
}
