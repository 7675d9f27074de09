/*
 * Assembles a ShouldShowLocationForecastingPromptUseCase from the punch settings repository, the
 * location permission check and the core punch repository, all resolved from one Koin scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowLocationForecastingPromptUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowLocationPermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShouldShowLocationForecastingPromptUseCaseFactory :
    Function2<Scope, ParametersHolder, ShouldShowLocationForecastingPromptUseCase> {
    /**
     * Resolving ShouldShowLocationPermissionUseCase here in turn needs LocationRepository and
     * GetLocationPermissionRequestedUseCase, as ShouldShowLocationPermissionUseCaseFactory wires
     * them, so a missing one fails this call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShouldShowLocationForecastingPromptUseCase =
        ShouldShowLocationForecastingPromptUseCase(
            scope.get<PunchSettingsRepository>(),
            scope.get<ShouldShowLocationPermissionUseCase>(),
            scope.get<PunchCoreRepository>(),
        )
}
