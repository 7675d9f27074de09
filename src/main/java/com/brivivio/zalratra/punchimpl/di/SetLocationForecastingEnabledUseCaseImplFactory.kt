/*
 * Koin factory that builds a SetLocationForecastingEnabledUseCaseImpl writing through the
 * PunchSettingsRepository resolved from the given scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.SetLocationForecastingEnabledUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class SetLocationForecastingEnabledUseCaseImplFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The repository is resolved on each invoke, and a missing definition throws before the use
     * case is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = SetLocationForecastingEnabledUseCaseImpl(scope.get<PunchSettingsRepository>())
}
