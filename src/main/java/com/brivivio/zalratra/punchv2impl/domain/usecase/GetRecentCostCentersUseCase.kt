/*
 * Builds, for one cost-center level, the list of recent cost centers by flattening the
 * repository's suggestion groups and re-emitting whenever that repository flow emits.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetRecentCostCentersUseCase(
    private val costCentersRepository: CostCentersRepository,
) {
    /**
     * Level is matched by its string form; duplicate codes keep the first entry, so codes B, A, B
     * yield A, B after sorting.
     */
    operator fun invoke(levelId: String): Flow<List<CostCenterValueItem>> =
        costCentersRepository.recentCostCenters.map { suggestions ->
            suggestions.suggestions
                .flatMap { it.costCenters }
                .filter { it.level.toString() == levelId }
                .distinctBy { it.code }
                .map { CostCenterValueItem(it.code, it.name) }
                .sortedBy { it.code }
        }
}
