/*
 * Creates a RemovePunchViewModel from its parameters object and four use cases resolved in the
 * Koin scope, ignoring the parameters holder passed to invoke.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.remove.RemovePunchViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RemovePunchViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // The parameters are fetched with the KClass overload of get, so they must be registered
        // in the scope under RemovePunchViewModel.Parameters.
        return RemovePunchViewModel(
            parameters = scope.get(RemovePunchViewModel.Parameters::class),
            getPunchEventByIdUseCase = scope.get(),
            getTimeCardCorrectionSettingsUseCase = scope.get(),
            submitRemovePunchRequestUseCase = scope.get(),
            trackAnalyticsActionUseCase = scope.get()
        )
    }
}
