/*
 * Creates a GetCostCenterLevelsUseCase for Koin from the scope's CostCentersRepository. Being
 * internal, the factory is usable only within its own module.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCenterLevelsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetCostCenterLevelsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCostCenterLevelsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCostCenterLevelsUseCase {
        // Parameters passed at injection time are ignored, so callers cannot supply a different
        // repository.
        return GetCostCenterLevelsUseCase(scope.get<CostCentersRepository>(CostCentersRepository::class))
    }
}
