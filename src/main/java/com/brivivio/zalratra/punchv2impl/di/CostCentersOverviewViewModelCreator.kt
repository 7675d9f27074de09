/*
 * Gives Koin a factory for CostCentersOverviewViewModel whose only dependency comes from the
 * scope. Each invoke call makes a fresh instance and ignores the parameters holder.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CostCentersOverviewViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersOverviewViewModel(
            trackAnalyticsActionUseCase = scope.get()
        )
    }
}
