/*
 * Creates an IsLocationSettingsEnabledUseCase for Koin, wired to the LocationRepository from the
 * coredata package resolved out of the calling scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class IsLocationSettingsEnabledUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * A missing LocationRepository definition makes scope.get throw before any use case is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = IsLocationSettingsEnabledUseCase(scope.get<LocationRepository>())
}
