/*
 * Gives Koin a way to build IsLocationForecastingEnabledUseCase from the PunchSettingsRepository
 * found in the calling scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationForecastingEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [IsLocationForecastingEnabledUseCase].
 */
public class IsLocationForecastingEnabledUseCaseFactory :
    Function2<Scope, ParametersHolder, IsLocationForecastingEnabledUseCase> {
  override
      fun invoke(scope: Scope, parameters: ParametersHolder): IsLocationForecastingEnabledUseCase {
    // The repository is looked up by type without a qualifier, and the incoming parameters are
    // neither read nor forwarded.
    val punchSettingsRepository = scope.get<PunchSettingsRepository>(PunchSettingsRepository::class, null, null)
    return IsLocationForecastingEnabledUseCase(punchSettingsRepository)
  }
}
