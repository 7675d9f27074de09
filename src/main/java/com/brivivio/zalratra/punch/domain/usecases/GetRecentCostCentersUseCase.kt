/*
 * Returns the recent cost center entries for one level, cut down to at most three.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem

class GetRecentCostCentersUseCase(
    private val punchRepository: PunchRepository,
) {
    private val maxItems = 3

    suspend operator fun invoke(levelId: String): List<CostCenterValueItem> {
        val infoItems = punchRepository.getRecentCostCenterLevels(levelId)
        // takeLast keeps the final three in the repository's order; shorter lists pass through
        // whole.
        return infoItems
            .takeLast(maxItems)
    }
}
