/*
 * Builds a CostCentersOverviewViewModel for Koin. As a Function2 of Scope and ParametersHolder, it
 * fits where a Koin definition lambda is expected. Its only input is the analytics use case taken
 * from the scope.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersOverviewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CostCentersOverviewViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()

        return CostCentersOverviewViewModel(trackAnalyticsActionUseCase)
    }
}
