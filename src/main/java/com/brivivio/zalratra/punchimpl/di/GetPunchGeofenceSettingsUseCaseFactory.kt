/*
 * Koin factory that builds a GetPunchGeofenceSettingsUseCase on top of the PunchCoreRepository
 * resolved from the calling scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchGeofenceSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class GetPunchGeofenceSettingsUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Resolution happens eagerly on every invoke, so a missing repository definition fails here
     * rather than later.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = GetPunchGeofenceSettingsUseCase(scope.get<PunchCoreRepository>())
}
