/*
 * Declares cost-center lookups for punching: the full detail list, one detail by level, code and
 * description, a level's values filtered by text, and a display string for a selected labor level.
 * Recent choices are saved with saveRecentCostCenters and read back through a StateFlow whose
 * value may be null.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.punchimpl.data.dto.CostCenterDetailDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punchimpl.data.model.PunchCostCenterValueResponse
import kotlinx.coroutines.flow.StateFlow

interface CostCentersRepository {
    suspend fun getCostCenterDetails(): Result<List<PunchCostCenterDetailDto>>

    suspend fun getCostCenterDetail(
        level: Int,
        code: String,
        description: String,
    ): Result<CostCenterDetailDto>

    suspend fun getCostCenterLevels(
        levelId: String,
        filter: String,
    ): Result<List<PunchCostCenterValueResponse>>

    /**
     * Returns a plain String, not a Result like the other lookups, so callers get no failure value
     * from it.
     */
    suspend fun getCostCenterLevelDisplayString(
        selectedLaborLevelInfo: String,
    ): String

    fun saveRecentCostCenters(data: CostCenterSuggestions)

    fun getRecentCostCenters(): StateFlow<CostCenterSuggestions?>
}
