/*
 * Resolves PunchCoreRepository, not PunchRepository, from the Koin scope and hands it to a new
 * GetPunchGeofenceSettingsUseCase; unlike the internal factories beside it, this class is public,
 * and it also ignores its parameters holder.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchGeofenceSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchGeofenceSettingsUseCaseFactory : (Scope, ParametersHolder) -> GetPunchGeofenceSettingsUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetPunchGeofenceSettingsUseCase {
        val repository = scope.get<PunchCoreRepository>()
        return GetPunchGeofenceSettingsUseCase(repository)
    }
}
