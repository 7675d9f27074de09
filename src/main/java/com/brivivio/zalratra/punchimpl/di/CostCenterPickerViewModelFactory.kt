/*
 * Creates the cost center picker view model from three dependencies resolved out of the scope,
 * including its navigation arguments, which must therefore be registered wherever this factory
 * runs.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshRecentCostCentersUseCase
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CostCenterPickerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The result is typed as the base ViewModel, and the ParametersHolder is not read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return CostCenterPickerViewModel(
            scope.get<CostCenterPickerNavArgs>(),
            scope.get<RefreshRecentCostCentersUseCase>(),
            scope.get<PunchFlowLogger>(),
        )
    }
}
