/*
 * Starts a punch of the given type through the repository and returns the resulting workflow state
 * as a `Result`.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.PunchWorkflowState
import com.brivivio.zalratra.punch.domain.model.mapToPunchWorkflowStateUi

class InitiatePunchUseCase(private val punchRepository: PunchRepository) {
    suspend operator fun invoke(
        code: PunchState.PunchTypeCode,
        isManualPunch: Boolean
    ): Result<PunchWorkflowState> {
        // A success is converted to the workflow state, and a failure's exception passes through
        // `mapToDomainError`, so callers only see domain errors.
        return punchRepository.initiatePunch(code, isManualPunch).fold(
            onSuccess = {
                Result.success(it.mapToPunchWorkflowStateUi())
            },
            onFailure = {
                Result.failure(it.mapToDomainError())
            }
        )
    }
}
