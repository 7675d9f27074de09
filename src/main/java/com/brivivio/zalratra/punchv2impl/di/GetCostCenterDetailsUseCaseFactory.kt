/*
 * Creates a GetCostCenterDetailsUseCase for Koin, handing it the CostCentersRepository resolved
 * from the scope. The ParametersHolder passed in is unused.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCenterDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCostCenterDetailsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCostCenterDetailsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCostCenterDetailsUseCase {
        // Whether this repository is a shared or a fresh instance depends on how it is registered
        // in Koin, not on this call.
        return GetCostCenterDetailsUseCase(scope.get<CostCentersRepository>(CostCentersRepository::class))
    }
}
