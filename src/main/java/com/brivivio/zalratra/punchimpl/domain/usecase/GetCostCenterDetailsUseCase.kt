/*
 * Turns a list of cost-center levels into cost-center ids, with at most one id per level, kept in
 * input order. The default details are fetched once and shared by every level. Each level then
 * tries three sources in turn: a default detail whose level id and code both match, a repository
 * lookup of the selected item, and the level's default detail whatever its code. Levels that get
 * no id from any source are dropped, so the result can be shorter than the input.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem

class GetCostCenterDetailsUseCase(private val repository: CostCentersRepository) {

    suspend operator fun invoke(costCenterLevelItems: List<CostCenterLevelItem>): List<Int> {

        // A failed fetch becomes an empty list, which leaves the repository lookup in getDetailId
        // as the only source of ids.
        val defaultCostCentersDetails: List<PunchCostCenterDetailDto> =
            repository.getCostCenterDetails().getOrNull() ?: emptyList()
        return getCostCenterIds(costCenterLevelItems, defaultCostCentersDetails)
    }


    /**
     * Returns the list of costCenterId taken from the list of costCenterLevelItems or detail/
     * default detail id taken from default cost center list
     * @param costCenterLevelItems list of costCenterLevelItems
     * @param defaultCostCentersDetails list of default cost center details
     */
    private suspend fun getCostCenterIds(
        costCenterLevelItems: List<CostCenterLevelItem>,
        defaultCostCentersDetails: List<PunchCostCenterDetailDto>
    ): List<Int> {
        val costCenterIds = mutableListOf<Int>()
        costCenterLevelItems.forEach { level: CostCenterLevelItem ->
            getDefaultDetailId(defaultCostCentersDetails, level)?.let {
                costCenterIds.add(it)
                // Skipping the later sources once one matches keeps the result to one id per
                // level.
                return@forEach
            }

            getDetailId(level)?.let {
                costCenterIds.add(it)
                return@forEach
            }

            getDefaultDetailIdByLevelId(defaultCostCentersDetails, level)?.let {
                costCenterIds.add(it)
            }
        }
        return costCenterIds
    }

    private fun getDefaultDetailIdByLevelId(
        costCentersDetails: List<PunchCostCenterDetailDto>,
        level: CostCenterLevelItem,
    ): Int? {
        // Ids are compared as text, so a detail with id 3 matches level id "3" but not "03".
        return costCentersDetails.find { it.id.toString() == level.id }?.defaultDetail?.id
    }

    private suspend fun getDetailId(level: CostCenterLevelItem): Int? {
        // A non-numeric level id, or a missing item code, gives null without calling the
        // repository, because the inline let lets return null exit the whole function.
        return level.id.toIntOrNull()?.let { id ->
            repository.getCostCenterDetail(
                level = id,
                code = level.costCenterItem?.code ?: return null,
                description = level.costCenterItem?.description.orEmpty()
            ).getOrNull()?.costCenterId
        }
    }

    private fun getDefaultDetailId(
        costCentersDetails: List<PunchCostCenterDetailDto>,
        level: CostCenterLevelItem,
    ): Int? {
        return costCentersDetails.find { costCenterDetail ->
            costCenterDetail.id.toString() == level.id && costCenterDetail.defaultDetail?.code == level.costCenterItem?.code
        }?.defaultDetail?.id
    }
}
