/*
 * Builds a CancelPunchCorrectionUseCase for Koin by resolving its single PunchRepository
 * dependency from the given scope. The call parameters are never read.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.CancelPunchCorrectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CancelPunchCorrectionUseCaseFactory :
    Function2<Scope, ParametersHolder, CancelPunchCorrectionUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancelPunchCorrectionUseCase {
        // Koin throws at resolution time if no PunchRepository definition is visible from this
        // scope.
        return CancelPunchCorrectionUseCase(scope.get<PunchRepository>(PunchRepository::class))
    }
}
