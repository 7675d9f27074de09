/*
 * A factory for LocationForecastingPromptViewModel that takes a punch settings repository and an
 * analytics use case from the Koin scope. Invoke builds one instance per call and never reads its
 * parameters holder.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.punchv2impl.screens.locationforecasting.LocationForecastingPromptViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LocationForecastingPromptViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return LocationForecastingPromptViewModel(
            punchSettingsRepository = scope.get(),
            trackAnalyticsActionUseCase = scope.get(),
        )
    }
}
