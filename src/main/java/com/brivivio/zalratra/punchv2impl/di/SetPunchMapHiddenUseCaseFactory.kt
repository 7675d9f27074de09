/*
 * Supplies Koin with a new SetPunchMapHiddenUseCase backed by the PunchRepository from the
 * requesting scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.SetPunchMapHiddenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for SetPunchMapHiddenUseCase.
 * Retrieves the PunchRepository from Koin.
 */
class SetPunchMapHiddenUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // IsPunchMapHiddenUseCaseFactory resolves this same PunchRepository type, so the
        // map-hidden setter and reader both come from one repository definition.
        val repository = scope.get<PunchRepository>()
        return SetPunchMapHiddenUseCase(repository)
    }
}
