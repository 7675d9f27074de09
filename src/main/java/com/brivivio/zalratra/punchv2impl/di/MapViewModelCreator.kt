/*
 * Creates a MapViewModel from the analytics use case and location repository found in the Koin
 * scope. Named arguments make the order of arguments here independent of the constructor's
 * parameter order.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.punchv2impl.screens.map.MapViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MapViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return MapViewModel(
            trackAnalyticsActionUseCase = scope.get(),
            locationRepository = scope.get()
        )
    }
}
