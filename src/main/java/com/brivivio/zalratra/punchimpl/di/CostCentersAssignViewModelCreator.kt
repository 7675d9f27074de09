package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetRecentCostCentersUseCase
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory class responsible for creating instances of [CostCentersAssignViewModel].
 * It is used in the Koin dependency injection framework to create instances of the [CostCentersAssignViewModel] class.
 * The class implements the [Function2] interface,
 * which takes a [Scope] and [ParametersHolder], and returns a [ViewModel] instance.
 */
internal class CostCentersAssignViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * SavedStateHandle is taken from the scope, not built here. The scope must therefore supply
     * the handle for this screen's ViewModel before invoke runs. Otherwise Koin throws for that
     * missing definition and no ViewModel is created.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CostCentersAssignViewModel(
            scope.get<SavedStateHandle>(),
            scope.get<GetCostCenterLevelsUseCase>(),
            scope.get<GetRecentCostCentersUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
        )
}
