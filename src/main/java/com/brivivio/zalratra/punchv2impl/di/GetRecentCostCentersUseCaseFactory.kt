/*
 * Creates a GetRecentCostCentersUseCase for Koin with the scope's CostCentersRepository. This is
 * the same repository type that the details, levels and display-text factories resolve.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetRecentCostCentersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRecentCostCentersUseCaseFactory :
    Function2<Scope, ParametersHolder, GetRecentCostCentersUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRecentCostCentersUseCase {
        // Call parameters are ignored; only the scope's definition decides which repository is
        // injected.
        return GetRecentCostCentersUseCase(scope.get<CostCentersRepository>(CostCentersRepository::class))
    }
}
