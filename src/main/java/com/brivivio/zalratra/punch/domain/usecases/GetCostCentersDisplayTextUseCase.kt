/*
 * Joins each level's selected code with slashes and asks the repository for the matching display
 * text.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem

class GetCostCentersDisplayTextUseCase(
    val punchRepository: PunchRepository
) {
    suspend operator fun invoke(costCenters: List<CostCenterLevelItem>): String {
        return punchRepository.getCostCenterLevelDisplayString(
            costCenters.joinToString(separator = "/") { it.costCenterItem?.code.orEmpty() }
        )
    }
}
