/*
 * Creates a signing job through the repository, then works out the parameters for it from a
 * parameter fetch or from the job response. Any failure comes back as a domain error, not a thrown
 * exception.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.models.dto.CreateDocuSignJobResponseDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.DocuSignParameters

class CreateDocuSignJobUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val fetchDocuSignParamsUseCase: FetchDocuSignParamsUseCase,
) {

    /**
     * role goes only to the parameter fetches, not to job creation. If job creation fails, no
     * fetch runs and that failure is mapped straight away.
     */
    suspend operator fun invoke(
        taskId: String,
        preparerTranslatorName: String,
        role: String,
    ): Result<DocuSignParameters> = onboardingRepository.createDocuSignJob(
        taskId = taskId,
        preparerTranslatorName = preparerTranslatorName,
    ).mapCatching { docuSign ->
        // Prefer fetched parameters, then the job response, then a second fetch that must succeed
        val parameters = fetchDocuSignParamsUseCase(taskId, role).getOrNull()
        // A throw from getOrThrow in the last branch is caught by mapCatching and becomes a failed
        // result.
        when {
            parameters.isNotNull() -> parameters
            docuSign.isNotNull() -> docuSign.toDocuSignParameters()
            else -> fetchDocuSignParamsUseCase(taskId, role).getOrThrow()
        }
    }.let { result ->
        result.exceptionOrNull()?.let { Result.failure<DocuSignParameters>(it.mapToDomainError()) } ?: result
    }
}

/**
 * Copies the job response's three fields one to one.
 */
private fun CreateDocuSignJobResponseDto.toDocuSignParameters() = DocuSignParameters(
    jobId = jobId,
    url = url,
    envelopeId = envelopeId,
)
