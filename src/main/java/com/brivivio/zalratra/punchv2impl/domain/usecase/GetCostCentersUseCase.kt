/*
 * Emits the cost center levels for the current punch state: first the levels defined in the state,
 * each matched with its current detail by mapToCostCenterLevels, then the fetched cost centers
 * whose ids aren't among them. Every emission of punchState makes a new getCostCenterDetails call.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem
import com.brivivio.zalratra.punchv2impl.screens.model.mapToCostCenterLevels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCostCentersUseCase(
    private val repository: PunchRepository
) {
    operator fun invoke(): Flow<List<CostCenterLevelItem>> {
        // A null state gives no defined levels, so the output then comes only from the fetched
        // details.
        return repository.punchState.map { state ->
            val currentLaborLevelsFromPunchState =
                state?.currentLaborLevelDetailsList.orEmpty()

            val definedLevels = state?.laborLevelDescriptionList.orEmpty()
            val costCenterLevels = definedLevels.mapToCostCenterLevels(
                currentLaborLevelsFromPunchState
            )

            // append cost centers from the details that aren't among the defined levels
            val costCenterDetailsResponse = repository.getCostCenterDetails()
            // If the fetch fails, the error is dropped and only the defined levels are emitted.
            if (costCenterDetailsResponse.exceptionOrNull() == null) {
                val costCenters = costCenterDetailsResponse.getOrThrow().map {
                    CostCenterLevelItem(
                        it.id.toString(),
                        it.name.orEmpty(),
                        it.allowEmployeeTransfer == true,
                        it.defaultDetail?.let { detail ->
                            CostCenterValueItem(
                                detail.code.orEmpty(),
                                detail.description.orEmpty()
                            )
                        }
                    )
                }

                val definedLevelIds = costCenterLevels.map { it.id }
                // Filtering by id keeps the defined levels first and avoids duplicates; defined
                // ids [1, 2] and fetched ids [2, 3] give 1, 2, 3, with 2 taken from the state.
                costCenterLevels + costCenters.filterNot { it.id in definedLevelIds }
            } else {
                costCenterLevels
            }
        }
    }
}
