/*
 * Creates a GetTimeCardCorrectionSettingsUseCase for Koin, combining PunchCoreRepository with the
 * core-domain GetSystem24TimeFormatUseCase resolved from the scope. The activity-days,
 * recent-punches and submit-correction factories here all request this use case, so its definition
 * is a shared prerequisite for them.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetTimeCardCorrectionSettingsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetTimeCardCorrectionSettingsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetTimeCardCorrectionSettingsUseCase {
        // Parameters are ignored; both dependencies come from the scope, the repository first.
        return GetTimeCardCorrectionSettingsUseCase(
            repository = scope.get<PunchCoreRepository>(PunchCoreRepository::class),
            getSystem24TimeFormatUseCase = scope.get<GetSystem24TimeFormatUseCase>(GetSystem24TimeFormatUseCase::class)
        )
    }
}
