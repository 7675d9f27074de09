/*
 * Builds a GetLocationForecastingSettingsStateUseCaseImpl for Koin. The invoke function takes a
 * Scope and a ParametersHolder, looks up three dependencies by type and passes them to the use
 * case's constructor.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetLocationForecastingSettingsStateUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [GetLocationForecastingSettingsStateUseCaseImpl].
 */
public class GetLocationForecastingSettingsStateUseCaseFactory :
    Function2<Scope, ParametersHolder, GetLocationForecastingSettingsStateUseCaseImpl> {
  override
      fun invoke(scope: Scope, parameters: ParametersHolder): GetLocationForecastingSettingsStateUseCaseImpl {
    // Each lookup uses no qualifier and forwards no parameters, so the scope must hold an
    // unqualified binding for each type. Koin raises an error when one is not found, and no
    // instance is returned.
    val punchCoreRepository = scope.get<PunchCoreRepository>(PunchCoreRepository::class, null, null)
    val punchSettingsRepository = scope.get<PunchSettingsRepository>(PunchSettingsRepository::class, null, null)
    val isMenuItemAvailableUseCase = scope.get<IsMenuItemAvailableUseCase>(IsMenuItemAvailableUseCase::class, null,
        null)
    return GetLocationForecastingSettingsStateUseCaseImpl(punchCoreRepository, punchSettingsRepository, isMenuItemAvailableUseCase)
  }
}
