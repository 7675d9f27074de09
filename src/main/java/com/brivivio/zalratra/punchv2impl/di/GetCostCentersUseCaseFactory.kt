/*
 * Supplies Koin with a GetCostCentersUseCase. Unlike the other cost-center factories here, it
 * resolves PunchRepository rather than CostCentersRepository.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCentersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetCostCentersUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCostCentersUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCostCentersUseCase {
        // The injection parameters are not consulted; the repository comes solely from the scope.
        return GetCostCentersUseCase(scope.get<PunchRepository>(PunchRepository::class))
    }
}
