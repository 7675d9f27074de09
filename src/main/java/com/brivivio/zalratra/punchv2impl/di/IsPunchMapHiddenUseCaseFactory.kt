/*
 * Creates IsPunchMapHiddenUseCase for Koin from the punch repository and the coredata location
 * repository, which are fetched from the requesting scope each time.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchMapHiddenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for IsPunchMapHiddenUseCase.
 * Retrieves the repositories from Koin.
 */
class IsPunchMapHiddenUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val punchRepository = scope.get<PunchRepository>()
        val locationRepository = scope.get<LocationRepository>()
        // The arguments are passed by position, so their order must match the constructor: punch
        // repository first, location repository second.
        return IsPunchMapHiddenUseCase(punchRepository, locationRepository)
    }
}
