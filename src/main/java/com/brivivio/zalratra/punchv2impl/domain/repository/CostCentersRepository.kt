/*
 * Cost center data for punches: a StateFlow of recent suggestions that saveRecentCostCenters
 * writes to, plus suspend lookups of levels by filter, all details, and a display string for a
 * labor level.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.punchv2impl.data.dto.CostCenterDetailDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punchv2impl.data.model.PunchCostCenterValueResponse
import kotlinx.coroutines.flow.StateFlow

interface CostCentersRepository {
    val recentCostCenters: StateFlow<CostCenterSuggestions>

    fun saveRecentCostCenters(data: CostCenterSuggestions)

    suspend fun getCostCenterLevels(
        levelId: String,
        filter: String,
    ): Result<List<PunchCostCenterValueResponse>>

    /**
     * Success may carry null, so a missing detail is kept apart from a failed call.
     */
    suspend fun getCostCenterDetail(
        level: Int,
        code: String,
        description: String,
    ): Result<CostCenterDetailDto?>

    suspend fun getCostCenterDetails(): Result<List<PunchCostCenterDetailDto>>

    suspend fun getCostCenterLevelDisplayString(selectedLaborLevelInfo: String): String
}
