/*
 * Maps each punch state from the repository to a list of cost center levels, fetching level
 * details again on every emission. Levels built from the punch state come first. Details are
 * appended only for ids not already present, and a failed fetch leaves the list unchanged.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterValueItem
import com.brivivio.zalratra.punchimpl.screens.model.mapToCostCenterLevels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCostCentersUseCase(private val repository: PunchRepository) {

    operator fun invoke(): Flow<List<CostCenterLevelItem>> = repository.getPunchState().map {
        // A null punch state falls back to empty description and level lists.
        val descriptions = it?.laborLevelDescriptionList.orEmpty()
        val levels = it?.currentLaborLevelDetailsList.orEmpty()
        var costCenters = descriptions.mapToCostCenterLevels(levels)

        val details = repository.getCostCenterDetails()
        if (details.isSuccess) {
            val detailList = details.getOrThrow().map {
                CostCenterLevelItem(
                    id = it.id.toString(),
                    title = it.name.orEmpty(),
                    isEditable = it.allowEmployeeTransfer == true,
                    costCenterItem = it.defaultDetail?.let { detail ->
                        CostCenterValueItem(
                            id = null,
                            code = detail.code.orEmpty(),
                            description = detail.description.orEmpty()
                        )
                    })
            }

            val ids = costCenters.map { it.id }
            // Ids are compared as strings, so punch-state levels 1 and 2 plus details 2 and 3 give
            // 1, 2, 3, keeping the punch-state version of 2.
            val remainingDetails = detailList.filter { !ids.contains(it.id) }
            costCenters = costCenters + remainingDetails
        }

        return@map costCenters
    }
}
