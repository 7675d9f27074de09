/*
 * Forwards a level id and filter to the repository and returns its cost-center values, with
 * failures kept inside the Result.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punch.data.repository.PunchRepository

class GetCostCenterLevelsUseCase(
    private val punchRepository: PunchRepository
) {
    suspend operator fun invoke(
        levelId: String,
        filter: String
    ): Result<List<PunchCostCenterValueResponse>> {
        return punchRepository.getCostCenterLevels(levelId, filter)
    }
}
