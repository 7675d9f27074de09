/*
 * Wires an IsPunchMapHiddenUseCase to the punch repository and the location repository from the
 * coredata package.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchMapHiddenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsPunchMapHiddenUseCaseFactory : Function2<Scope, ParametersHolder, IsPunchMapHiddenUseCase> {
    /**
     * Both repositories come from the same scope and are handed over in the constructor's
     * positional order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsPunchMapHiddenUseCase = IsPunchMapHiddenUseCase(
        scope.get<PunchRepository>(),
        scope.get<LocationRepository>(),
    )
}
