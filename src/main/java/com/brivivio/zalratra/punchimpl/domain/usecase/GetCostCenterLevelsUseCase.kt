/*
 * Hands the level id and filter text straight to the cost centers repository and returns its
 * Result of level values unchanged, failures included.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository

class GetCostCenterLevelsUseCase(
    private val costCenterRepository: CostCentersRepository
) {
    suspend operator fun invoke(
        levelId: String,
        filter: String
    ): Result<List<PunchCostCenterValueResponse>> {
        return costCenterRepository.getCostCenterLevels(
            levelId = levelId,
            filter = filter
        )
    }
}
