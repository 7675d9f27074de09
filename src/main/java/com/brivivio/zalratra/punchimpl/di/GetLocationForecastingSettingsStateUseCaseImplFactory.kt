/*
 * Creates a GetLocationForecastingSettingsStateUseCaseImpl for Koin by resolving its three
 * collaborators from the given scope and passing them to the constructor in parameter order.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetLocationForecastingSettingsStateUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class GetLocationForecastingSettingsStateUseCaseImplFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * All three lookups run before the constructor, so a missing definition for any of them makes
     * scope.get throw and no use case is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = GetLocationForecastingSettingsStateUseCaseImpl(scope.get<PunchCoreRepository>(), scope.get<PunchSettingsRepository>(), scope.get<IsMenuItemAvailableUseCase>())
}
