/*
 * Hands recently used cost-center items to the repository for saving.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem

class SaveRecentCostCentersUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(data: List<CostCenterLevelItem>) {
        // An empty list returns early, so the repository is never called with nothing to save.
        if (data.isEmpty()) {
            return
        }

        punchRepository.saveRecentCostCenters(data)
    }
}
