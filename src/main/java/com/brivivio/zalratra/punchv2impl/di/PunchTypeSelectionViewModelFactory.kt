/*
 * Supplies Koin with a function that builds a PunchTypeSelectionViewModel from the manual punch
 * actions use case, the analytics tracker and the punch health repository, each resolved from the
 * scope passed to invoke.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetManualPunchActionsUseCase
import com.brivivio.zalratra.punchv2impl.screens.flow.type.PunchTypeSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [PunchTypeSelectionViewModel] using Koin’s dependency injection system.
 */
class PunchTypeSelectionViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Unlike the picker factories, this one looks up no navigation arguments. The three
     * dependencies are fetched in the order written, and a missing one makes Koin's get throw.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        PunchTypeSelectionViewModel(
            getManualPunchActionsUseCase = scope.get<GetManualPunchActionsUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            punchHealthRepository = scope.get<PunchHealthRepository>(),
        )
}
