/*
 * Supplies Koin with a GetCostCentersDisplayTextUseCase wired to the scope's
 * CostCentersRepository. The factory is internal to the module and ignores runtime parameters.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCentersDisplayTextUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetCostCentersDisplayTextUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCostCentersDisplayTextUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCostCentersDisplayTextUseCase {
        // Fails with a Koin resolution error if CostCentersRepository is not defined in, or
        // visible to, this scope.
        return GetCostCentersDisplayTextUseCase(scope.get<CostCentersRepository>(CostCentersRepository::class))
    }
}
