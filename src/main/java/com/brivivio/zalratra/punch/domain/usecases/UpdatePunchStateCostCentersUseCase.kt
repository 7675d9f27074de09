/*
 * Adds cost-center levels from the repository to every emitted punch state. Each fetched cost
 * center becomes a level item, and a level is appended only when its id is not already in the
 * state's current list. A failed fetch leaves the state unchanged.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UpdatePunchStateCostCentersUseCase(
    private val repository: PunchRepository
) {
    /**
     * The repository is queried once for each upstream emission, not once for each call to invoke.
     */
    operator fun invoke(punchStateFlow: Flow<PunchState>): Flow<PunchState> {
        return punchStateFlow.map { punchStateInput ->
            var punchState = punchStateInput
            // On failure onSuccess skips this block, so the input state is emitted as it came in.
            repository.getCostCenterDetails().onSuccess { costCenterList ->

                val defaultCostCenterList = costCenterList.map { costCenter ->
                    CostCenterLevelItem(
                        id = costCenter.id.toString(),
                        title = costCenter.name ?: "",
                        isEditable = costCenter.allowEmployeeTransfer == true,
                        costCenterItem = costCenter.defaultDetail?.run {
                            CostCenterValueItem(
                                null,
                                code.orEmpty(),
                                description.orEmpty()
                            )
                        }
                    )
                }
                // Existing entries win when ids clash, so values already in the state survive. For
                // example, with current ids "1","2" and fetched ids 2 and 3, only "3" is appended,
                // after the old items.
                val newItems = defaultCostCenterList.filterNot { newItem ->
                    punchState.currentLaborLevelDetailsList.any { oldList -> oldList.id == newItem.id  }
                }

                punchState = punchState.copy(
                    currentLaborLevelDetailsList = punchState.currentLaborLevelDetailsList + newItems
                )
            }
            return@map punchState
        }
    }
}
