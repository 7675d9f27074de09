/*
 * Creates ShouldShowLocationPermissionUseCase for Koin from the coredata LocationRepository and
 * GetLocationPermissionRequestedUseCase, both resolved from the requesting scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowLocationPermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for ShouldShowLocationPermissionUseCase.
 * Retrieves dependencies from Koin.
 */
class ShouldShowLocationPermissionUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val locationRepository = scope.get<LocationRepository>()
        // This depends on another use case definition, so resolving it builds that use case
        // through its registered factory before this constructor runs.
        val getLocationPermissionRequestedUseCase = scope.get<GetLocationPermissionRequestedUseCase>()
        // Named arguments keep each dependency matched to its parameter even if the constructor's
        // parameters are reordered.
        return ShouldShowLocationPermissionUseCase(
            locationRepository = locationRepository,
            getLocationPermissionRequestedUseCase = getLocationPermissionRequestedUseCase
        )
    }
}
