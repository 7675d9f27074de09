/*
 * Provides a SetPunchMapHiddenUseCase wired to the PunchRepository in the calling scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.SetPunchMapHiddenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetPunchMapHiddenUseCaseFactory : Function2<Scope, ParametersHolder, SetPunchMapHiddenUseCase> {
    /**
     * IsPunchMapHiddenUseCaseFactory resolves the same PunchRepository type for the matching read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetPunchMapHiddenUseCase = SetPunchMapHiddenUseCase(
        scope.get<PunchRepository>(),
    )
}
