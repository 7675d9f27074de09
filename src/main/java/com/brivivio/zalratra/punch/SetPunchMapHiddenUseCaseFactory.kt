/*
 * Koin definition that creates a SetPunchMapHiddenUseCase around the PunchRepository found in the
 * calling scope, the same dependency the other punch use-case factories here resolve.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.SetPunchMapHiddenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SetPunchMapHiddenUseCaseFactory : Function2<Scope, ParametersHolder, SetPunchMapHiddenUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SetPunchMapHiddenUseCase {
        val repository: PunchRepository = scope.get()

        return SetPunchMapHiddenUseCase(repository)
    }
}
