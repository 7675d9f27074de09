package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.dto.CostCenterLevelDto
import com.brivivio.zalratra.punch.data.dto.CostCenterPunchDto
import com.brivivio.zalratra.punch.data.dto.CostCenterValueDto
import com.brivivio.zalratra.punch.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punch.data.model.PunchCostCentersStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchCostCentersStorageKeys
import com.brivivio.zalratra.punch.data.remote.PunchApi
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem

class PunchRepositoryImpl(
    private val punchApi: PunchApi,
    private val punchCostCentersStorage: Storage<PunchCostCentersStorageKeys>,
) : PunchRepository {

    override suspend fun getCostCenterLevels(
        levelId: String,
        filter: String,
    ): Result<List<PunchCostCenterValueResponse>> {
        // Missing data counts as an empty list, and values without a code are dropped.
        return apiCall {
            (punchApi.getCostCenterLevels(
                levelId = levelId,
                param = filter,
            ).data ?: emptyList())
                .asSequence()
                .filter { costCenterValue -> costCenterValue.code != null }
                .map { costCenterValue ->
                    PunchCostCenterValueResponse(
                        code = costCenterValue.code,
                        description = costCenterValue.description,
                    )
                }
                .toList()
        }
    }

    /**
     * Returns an empty list when nothing is stored. Values repeated across punches appear once by
     * code, keeping the first occurrence found, which is the one from the oldest stored punch.
     */
    override suspend fun getRecentCostCenterLevels(levelId: String): List<CostCenterValueItem> {
        // Final order is by code, not by how recently a value was punched.
        return punchCostCentersStorage.value<List<CostCenterPunchDto>>(
            key = PunchCostCentersStorageKeyFor.CostCenters,
        )
            ?.asSequence()
            ?.flatMap { costCenterPunch -> costCenterPunch.costCenters }
            ?.filter { costCenterLevel -> costCenterLevel.id == levelId }
            ?.mapNotNull { costCenterLevel -> costCenterLevel.costCenterValue }
            ?.distinctBy { costCenterValue -> costCenterValue.code }
            ?.map { costCenterValue ->
                CostCenterValueItem(
                    code = costCenterValue.code,
                    description = costCenterValue.description,
                )
            }
            ?.sortedBy { costCenterValueItem -> costCenterValueItem.code }
            ?.toList() ?: emptyList()
    }

    override suspend fun saveRecentCostCenters(data: List<CostCenterLevelItem>) {
        // An empty selection writes nothing, so no empty punch pushes an older one out of the
        // history.
        if (data.isEmpty()) return
        // Levels with no selected value are kept with a null value; readers skip them.
        val costCenterLevels = data.map { item ->
            CostCenterLevelDto(
                id = item.id,
                costCenterValue = item.costCenterItem?.let { costCenterValueItem ->
                    CostCenterValueDto(
                        code = costCenterValueItem.code,
                        description = costCenterValueItem.description,
                    )
                }
            )
        }
        // Keeps the last four stored punches and appends the new one
        val costCenterData = punchCostCentersStorage.value<List<CostCenterPunchDto>>(
            key = PunchCostCentersStorageKeyFor.CostCenters,
        )
            ?.takeLast(4)
            .orEmpty()
            .plus(
                element = CostCenterPunchDto(
                    costCenters = costCenterLevels,
                )
            )
        // The stored history never exceeds five punches: with five already saved, the oldest is
        // dropped, four remain and the new one makes five.
        punchCostCentersStorage.store(
            key = PunchCostCentersStorageKeyFor.CostCenters,
            value = costCenterData,
        )
    }

}
