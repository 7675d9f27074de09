/*
 * Resolves one cost-center detail id for each level item: first a default detail matching the
 * selected code, then a remote lookup, then the level's default detail. The detail list is fetched
 * once per call; a failed fetch becomes an empty list, leaving only the remote lookup able to give
 * ids.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem

class GetCostCenterDetailsUseCase(
    private val punchRepository: PunchRepository
) {
    suspend operator fun invoke(costCenterLevelItems: List<CostCenterLevelItem>): List<Int> {
        val defaultCostCentersDetails = punchRepository.getCostCenterDetails()
            .getOrNull().orEmpty()

        return getCostCenterIds(
            costCenterLevelItems = costCenterLevelItems,
            defaultCostCentersDetails = defaultCostCentersDetails
        )
    }

    private suspend fun getCostCenterIds(
        costCenterLevelItems: List<CostCenterLevelItem>,
        defaultCostCentersDetails: List<PunchCostCenterDetailDto>
    ): List<Int> {
        // mapNotNull keeps input order but drops unresolved levels, so three levels with the
        // second unresolved give a two-element list.
        return costCenterLevelItems.mapNotNull { level ->
            getDefaultDetailId(
                costCentersDetails = defaultCostCentersDetails,
                level = level
            ) ?: run {
                // Look the detail up remotely; if that yields nothing, use the level's default detail
                getDetailId(level)
                    ?: getDefaultDetailIdByLevelId(defaultCostCentersDetails, level)
            }
        }
    }

    private fun getDefaultDetailIdByLevelId(
        costCentersDetails: List<PunchCostCenterDetailDto>,
        level: CostCenterLevelItem
    ): Int? {
        // Matches on id alone, ignoring the selected code, so any level listed here gets its
        // default detail.
        return costCentersDetails.find {
            it.id.toString() == level.id
        }?.defaultDetail?.id
    }

    private suspend fun getDetailId(level: CostCenterLevelItem): Int? {
        val id = level.id
        // With no selected code there is nothing to query, so the remote call is skipped.
        val code = level.costCenterItem?.code ?: return null
        val description = level.costCenterItem.description
        val costCenterDetails = punchRepository.getCostCenterDetail(id, code, description)
        return costCenterDetails.getOrNull()?.id
    }

    private fun getDefaultDetailId(
        costCentersDetails: List<PunchCostCenterDetailDto>,
        level: CostCenterLevelItem
    ): Int? {
        // The level id is compared with the detail id as text; two null codes compare as equal, so
        // a level with no selection matches a detail with no default code.
        return costCentersDetails.find {
            it.id.toString() == level.id &&
                    it.defaultDetail?.code == level.costCenterItem?.code
        }?.defaultDetail?.id
    }
}
