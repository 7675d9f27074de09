/*
 * Builds a RefreshRecentCostCentersUseCase from the local CostCentersRepository and the
 * suggestions use case from the cost centers API package.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterSuggestionsUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshRecentCostCentersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshRecentCostCentersUseCaseFactory :
    Function2<Scope, ParametersHolder, RefreshRecentCostCentersUseCase> {
    /**
     * The suggestions use case is declared in another package, so its definition must be reachable
     * from this scope for get to succeed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RefreshRecentCostCentersUseCase =
        RefreshRecentCostCentersUseCase(
            scope.get<CostCentersRepository>(),
            scope.get<GetCostCenterSuggestionsUseCase>(),
        )
}
