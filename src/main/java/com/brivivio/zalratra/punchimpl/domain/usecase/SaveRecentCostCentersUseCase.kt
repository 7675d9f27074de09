package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem

/**
 * Use case for saving the recently selected cost centers.
 */
class SaveRecentCostCentersUseCase(
    private val costCentersRepository: CostCentersRepository
) {
    /**
     * Empty lists are skipped, so the repository only receives at least one item.
     */
    suspend operator fun invoke(data: List<CostCenterLevelItem>) = if (data.isNotEmpty()) {
        costCentersRepository.saveRecentCostCenters(data)
    } else {
        /* no - op */
    }
}
