/*
 * Declares a suspending contract that loads cost-center suggestions for the given list of punch
 * types, reporting success or failure as a Result.
 */
package com.brivivio.zalratra.costcentersapi.domain.usecases

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions

interface GetCostCenterSuggestionsUseCase {
    suspend fun getCostCenterSuggestions(types: List<CostCenterSuggestionPunchType>): Result<CostCenterSuggestions>
}
