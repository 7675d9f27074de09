/*
 * Creates a LoadMorePunchActivitiesUseCase backed by the punch repository resolved from the
 * supplied Koin scope, returning it typed as Any so callers must cast.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.LoadMorePunchActivitiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoadMorePunchActivitiesUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return LoadMorePunchActivitiesUseCase(
            punchRepository = scope.get()
        )
    }
}
