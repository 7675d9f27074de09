/*
 * Koin factory that builds an IsLocationForecastingEnabledUseCase reading from the
 * PunchSettingsRepository resolved in the given scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationForecastingEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class IsLocationForecastingEnabledUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The repository is looked up on each invoke, so the instance uses whatever definition the
     * scope resolves at that moment.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = IsLocationForecastingEnabledUseCase(scope.get<PunchSettingsRepository>())
}
