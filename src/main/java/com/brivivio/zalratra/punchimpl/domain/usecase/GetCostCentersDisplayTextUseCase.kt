/*
 * Joins the selected codes of the given levels into one path and asks the repository for its
 * display text.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem

class GetCostCentersDisplayTextUseCase(
    private val costCentersRepository: CostCentersRepository
) {
    suspend operator fun invoke(costCenters: List<CostCenterLevelItem>): String {
        val separator = "/"

        return costCentersRepository.getCostCenterLevelDisplayString(
            costCenters
                .joinToString(separator) { it.costCenterItem?.code.orEmpty() }
        )
    }
}
