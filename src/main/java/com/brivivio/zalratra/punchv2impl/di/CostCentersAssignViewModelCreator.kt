/*
 * Builds a CostCentersAssignViewModel for Koin by resolving each constructor dependency from the
 * given scope. The parameters holder is never read, so every input, including the
 * SavedStateHandle, must already be resolvable in that scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CostCentersAssignViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersAssignViewModel(
            savedStateHandle = scope.get<SavedStateHandle>(),
            getCostCenterLevelsUseCase = scope.get(),
            getRecentCostCentersUseCase = scope.get(),
            trackAnalyticsActionUseCase = scope.get(),
        )
    }
}
