/*
 * Use case that passes the selected cost-center levels to the repository to be stored as recent
 * ones.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem

class SaveRecentCostCentersUseCase(
    private val costCentersRepository: CostCentersRepository,
) {
    suspend operator fun invoke(data: List<CostCenterLevelItem>) {
        // An empty selection skips the repository call entirely.
        if (data.isEmpty()) return

        costCentersRepository.saveRecentCostCenters(data)
    }
}
