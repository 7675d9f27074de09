/*
 * Supplies Koin with an IsLocationSettingsEnabledUseCase built around the LocationRepository from
 * the coredata package; the lookup fails with a Koin exception when the scope has no
 * LocationRepository definition.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationSettingsEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsLocationSettingsEnabledUseCaseFactory : (Scope, ParametersHolder) -> IsLocationSettingsEnabledUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IsLocationSettingsEnabledUseCase {
        val repository = scope.get<LocationRepository>()
        return IsLocationSettingsEnabledUseCase(repository)
    }
}
