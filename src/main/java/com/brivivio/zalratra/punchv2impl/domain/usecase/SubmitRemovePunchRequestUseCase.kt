/*
 * Submits a request to remove a punch by posting a time card correction with the RemovePunch code,
 * the punch ID and an optional comment. On success it invalidates cached activities; on failure it
 * wraps the exception as a domain error.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

class SubmitRemovePunchRequestUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(
        punchId: Int,
        comment: String?,
    ): Result<Unit> {
        val result = punchRepository.postTimeCardCorrection(
            correctionType = PunchCorrectionType.RemovePunch.code,
            punchId = punchId,
            requestComment = comment,
        )

        if (result.isSuccess) {
            punchRepository.invalidateActivities()
        }

        // A successful result is returned unchanged; only a failure's exception passes through
        // mapToDomainError.
        val error = result.exceptionOrNull() ?: return result
        return Result.failure(error.mapToDomainError())
    }
}
