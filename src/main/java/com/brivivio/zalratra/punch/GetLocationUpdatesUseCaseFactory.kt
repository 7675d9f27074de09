/*
 * Builds a GetLocationUpdatesUseCase whose single dependency, a LocationRepository from the
 * coredata package, is fetched from the given Koin scope by class with no qualifier.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punch.domain.usecases.GetLocationUpdatesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetLocationUpdatesUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        GetLocationUpdatesUseCase(
            scope.get(
                LocationRepository::class,
                null,
                null,
            ),
        )
    }

    /**
     * Runs the lookup anew on every call, so each call returns a separate use case object.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        return factory(scope, parameters)
    }
}
