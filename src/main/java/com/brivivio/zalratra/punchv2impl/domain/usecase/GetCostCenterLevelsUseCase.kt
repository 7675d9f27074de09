package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository

class GetCostCenterLevelsUseCase(
    private val costCenterRepository: CostCentersRepository
) {
    /**
     * Passes levelId and filter through unchanged. Failures are returned inside the Result rather
     * than thrown.
     */
    suspend operator fun invoke(
        levelId: String,
        filter: String
    ): Result<List<PunchCostCenterValueResponse>> = costCenterRepository.getCostCenterLevels(
        levelId,
        filter
    )
}
