/*
 * Creates SetLocationForecastingEnabledUseCaseImpl and wires in the PunchSettingsRepository from
 * the calling scope. The same repository type is also requested by the factories for the location
 * forecasting settings state and the enabled check.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.SetLocationForecastingEnabledUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [SetLocationForecastingEnabledUseCaseImpl].
 */
public class SetLocationForecastingEnabledUseCaseFactory :
    Function2<Scope, ParametersHolder, SetLocationForecastingEnabledUseCaseImpl> {
  override
      fun invoke(scope: Scope, parameters: ParametersHolder): SetLocationForecastingEnabledUseCaseImpl {
    // Resolved by type only, and the ParametersHolder is never read.
    val punchSettingsRepository = scope.get<PunchSettingsRepository>(PunchSettingsRepository::class, null, null)
    return SetLocationForecastingEnabledUseCaseImpl(punchSettingsRepository)
  }
}
