/*
 * Builds ShouldShowLocationForecastingPromptUseCase for Koin from two punch repositories and
 * ShouldShowLocationPermissionUseCase, all resolved from the calling scope on each invocation. The
 * three lookups run in the written order, and the constructor receives the results by name, so
 * lookup order and parameter order are independent of each other.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowLocationForecastingPromptUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowLocationPermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for ShouldShowLocationForecastingPromptUseCase.
 * Retrieves dependencies from Koin.
 */
class ShouldShowLocationForecastingPromptUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val punchSettingsRepository = scope.get<PunchSettingsRepository>()
        // Resolving this use case runs its own registered definition first, so that definition's
        // dependencies must also be available in this scope, or construction stops here.
        val shouldShowLocationPermissionUseCase = scope.get<ShouldShowLocationPermissionUseCase>()
        val punchCoreRepository = scope.get<PunchCoreRepository>()
        return ShouldShowLocationForecastingPromptUseCase(
            punchSettingsRepository = punchSettingsRepository,
            shouldShowLocationPermissionUseCase = shouldShowLocationPermissionUseCase,
            punchCoreRepository = punchCoreRepository
        )
    }
}
