package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterValueItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetRecentCostCentersUseCase(
    private val costCentersRepository: CostCentersRepository
) {
    operator fun invoke(levelId: String): Flow<List<CostCenterValueItem>> {
        // Recomputed on every repository emission (no suggestions yet gives an empty list); level is compared as text with levelId, and
        // repeated codes keep only their first suggestion.
        return costCentersRepository.getRecentCostCenters().map { recentCostCenterSuggestions ->
            recentCostCenterSuggestions?.suggestions.orEmpty()
                .flatMap { it.costCenters }
                .filter { it.level.toString() == levelId }
                .distinctBy { it.code }
                .map {
                    // The result is ordered by code, so codes B, A, B become A, B.
                    CostCenterValueItem(
                        id = it.costCenterId,
                        code = it.code,
                        description = it.name
                    )
                }
                .sortedBy { it.code }
        }
    }
}
