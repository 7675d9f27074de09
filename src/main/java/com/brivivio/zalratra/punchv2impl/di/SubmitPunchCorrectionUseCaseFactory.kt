/*
 * Builds a SubmitPunchCorrectionUseCase for Koin from PunchRepository plus two other use cases,
 * cost-center details and time-card correction settings, all resolved from the scope. If those use
 * cases are registered with the factories in this package, they in turn resolve
 * CostCentersRepository, PunchCoreRepository and GetSystem24TimeFormatUseCase.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCenterDetailsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SubmitPunchCorrectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitPunchCorrectionUseCaseFactory :
    Function2<Scope, ParametersHolder, SubmitPunchCorrectionUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SubmitPunchCorrectionUseCase {
        // Arguments are resolved in written order, so the repository is fetched before either
        // nested use case, and the parameters holder plays no part.
        return SubmitPunchCorrectionUseCase(
            punchRepository = scope.get<PunchRepository>(PunchRepository::class),
            getCostCenterDetailsUseCase = scope.get<GetCostCenterDetailsUseCase>(GetCostCenterDetailsUseCase::class),
            getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(GetTimeCardCorrectionSettingsUseCase::class)
        )
    }
}
