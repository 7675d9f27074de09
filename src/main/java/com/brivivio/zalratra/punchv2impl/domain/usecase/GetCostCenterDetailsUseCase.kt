/*
 * Resolves each cost center level item to a numeric cost center id through three fallbacks. The
 * first checks the default details fetched once per call for a matching level and code. The second
 * asks the repository for the level and code. The third takes the level's default detail whatever
 * its code.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem

class GetCostCenterDetailsUseCase(private val repository: CostCentersRepository) {

    suspend operator fun invoke(costCenterLevelItems: List<CostCenterLevelItem>): List<Int> {
        // A failed fetch becomes an empty list. The two default lookups then find nothing, and
        // only the per-item repository call can give ids.
        val defaultCostCentersDetails = repository.getCostCenterDetails().getOrNull() ?: listOf()
        return getCostCenterIds(costCenterLevelItems, defaultCostCentersDetails)
    }

    private suspend fun getCostCenterIds(
        costCenterLevelItems: List<CostCenterLevelItem>,
        defaultCostCentersDetails: List<PunchCostCenterDetailDto>
    ): List<Int> {
        // Items for which all three lookups return null are dropped. The result can therefore be
        // shorter than the input, and its positions need not line up with it.
        return costCenterLevelItems.mapNotNull {
            var id = getDefaultDetailId(defaultCostCentersDetails, it)
            if (id == null) {
                id = getDetailId(it)
                if (id == null) {
                    id = getDefaultDetailIdByLevelId(defaultCostCentersDetails, it)
                }
            }
            id
        }
    }

    private fun getDefaultDetailIdByLevelId(
        costCentersDetails: List<PunchCostCenterDetailDto>,
        level: CostCenterLevelItem
    ): Int? {
        return costCentersDetails.firstOrNull {
            // The level id is a String, so it is compared with the DTO's id as text.
            it.id.toString() == level.id
        }?.defaultDetail?.id
    }

    private suspend fun getDetailId(level: CostCenterLevelItem): Int? {
        // A non-numeric level id, a missing item or a missing code returns null without calling
        // the repository.
        val levelId = level.id.toIntOrNull() ?: return null
        val cost = level.costCenterItem ?: return null
        val costCode = cost.code ?: return null

        return repository.getCostCenterDetail(
            level = levelId,
            code = costCode,
            description = cost.description
        ).getOrNull()?.costCenterId
    }

    private fun getDefaultDetailId(
        costCentersDetails: List<PunchCostCenterDetailDto>,
        level: CostCenterLevelItem
    ): Int? {
        return costCentersDetails.firstOrNull {
            // If both the default detail's code and the item's code are null, they compare equal
            // and the level still matches.
            it.id.toString() == level.id && it.defaultDetail?.code == level.costCenterItem?.code
        }?.defaultDetail?.id
    }
}
