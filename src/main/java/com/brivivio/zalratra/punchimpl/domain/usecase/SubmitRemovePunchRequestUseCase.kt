/*
 * Posts a RemovePunch correction for a single punch with an optional comment. On success it
 * invalidates the cached activities, and on failure it returns the mapped domain error.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punchimpl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository

class SubmitRemovePunchRequestUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(
        punchId: Int,
        comment: String?
    ): Result<Unit> {
        // Only type, punch id and comment are given; other fields keep postTimeCardCorrection's
        // defaults.
        val postCorrectionResult = punchRepository.postTimeCardCorrection(
            correctionType = PunchCorrectionType.RemovePunch.code,
            punchId = punchId,
            requestComment = comment
        )
        // Activities are invalidated only after a successful post, so a failed request leaves the
        // cache untouched.
        if (postCorrectionResult.isSuccess) {
            punchRepository.invalidateActivities()
        }
        // The return inside onFailure exits invoke with the mapped error, and a success passes
        // through unchanged.
        return postCorrectionResult.onFailure { error ->
            return Result.failure(error.mapToDomainError())
        }
    }
}
