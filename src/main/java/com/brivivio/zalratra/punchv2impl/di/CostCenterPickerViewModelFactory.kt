/*
 * Supplies Koin with a function that builds a CostCenterPickerViewModel, taking the picker's
 * navigation arguments and the recent-cost-center refresh use case from the given scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshRecentCostCentersUseCase
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [CostCenterPickerViewModel] using Koin’s dependency injection system.
 */
class CostCenterPickerViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Both values come from scope.get, so the nav args must already be bound in this scope. Koin's
     * get throws when no definition matches.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        CostCenterPickerViewModel(
            parameters = scope.get<CostCenterPickerNavArgs>(),
            refreshRecentCostCentersUseCase = scope.get<RefreshRecentCostCentersUseCase>(),
        )
}
