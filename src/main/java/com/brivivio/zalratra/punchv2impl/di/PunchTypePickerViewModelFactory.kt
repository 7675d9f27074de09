/*
 * Supplies Koin with a function that builds a PunchTypePickerViewModel from the picker's
 * navigation arguments and the analytics use case found in the given scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [PunchTypePickerViewModel] using Koin’s dependency injection system.
 */
class PunchTypePickerViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The nav args are resolved by type from the scope, so a PunchTypePickerNavArgs binding must
     * exist there when invoke runs.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        PunchTypePickerViewModel(
            parameters = scope.get<PunchTypePickerNavArgs>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        )
}
