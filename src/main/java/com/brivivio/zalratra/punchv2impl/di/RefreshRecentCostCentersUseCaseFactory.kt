/*
 * Assembles RefreshRecentCostCentersUseCase for Koin from the punch module's CostCentersRepository
 * and GetCostCenterSuggestionsUseCase. That second dependency comes from the costcentersapi
 * package, so this definition joins two packages.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterSuggestionsUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshRecentCostCentersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for RefreshRecentCostCentersUseCase.
 * Retrieves dependencies from Koin.
 */
class RefreshRecentCostCentersUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val costCentersRepository = scope.get<CostCentersRepository>()
        // GetCostCenterSuggestionsUseCase is defined outside the punch package, so its Koin
        // definition must be loaded into a module visible to this scope, or this call throws.
        val getCostCenterSuggestionsUseCase = scope.get<GetCostCenterSuggestionsUseCase>()
        return RefreshRecentCostCentersUseCase(
            costCentersRepository = costCentersRepository,
            getCostCenterSuggestionsUseCase = getCostCenterSuggestionsUseCase
        )
    }
}
