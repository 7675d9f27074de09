/*
 * Joins each level's selected code with "/" and asks the repository for the display text of that
 * path.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem

class GetCostCentersDisplayTextUseCase(
    private val costCentersRepository: CostCentersRepository
) {
    suspend operator fun invoke(
        costCenters: List<CostCenterLevelItem>
    ): String = costCentersRepository.getCostCenterLevelDisplayString(
        costCenters.joinToString(separator = "/") {
            // A level with no selected item adds an empty segment, so codes A, none, C give
            // "A//C".
            it.costCenterItem?.code.orEmpty()
        }
    )
}
