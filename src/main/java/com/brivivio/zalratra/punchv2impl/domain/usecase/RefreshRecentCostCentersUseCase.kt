/*
 * Reloads the recent cost centers for a punch type. Stored suggestions are cleared first, and the
 * punch type is then converted to suggestion types. On a successful fetch the new suggestions are
 * saved. The caller gets only success or failure.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterSuggestionsUseCase
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository

class RefreshRecentCostCentersUseCase(
    private val costCentersRepository: CostCentersRepository,
    private val getCostCenterSuggestionsUseCase: GetCostCenterSuggestionsUseCase,
) {
    suspend operator fun invoke(
        punchType: PunchType?,
    ): Result<Unit> {
        // Because the list is cleared before any check, both the invalid-type path and a failed
        // fetch leave the stored list empty rather than stale.
        costCentersRepository.saveRecentCostCenters(CostCenterSuggestions(emptyList()))

        // A missing or Unknown type maps to null and fails without calling the suggestions use case.
        val costCenterSuggestionPunchType = punchType?.toCostCenterSuggestionPunchType()
            ?: return Result.failure(
                IllegalArgumentException("PunchType.Unknown is not a valid type for fetching recent cost centers")
            )

        return getCostCenterSuggestionsUseCase.getCostCenterSuggestions(costCenterSuggestionPunchType)
            .onSuccess { costCenterSuggestions ->
                costCentersRepository.saveRecentCostCenters(costCenterSuggestions)
            }.mapToUnit()
    }
}
