package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory class responsible for creating instances of [PunchTypePickerViewModel].
 * It is used in the Koin dependency injection framework to create instances of the [PunchTypePickerViewModel] class.
 * The class implements the [Function2] interface,
 * which takes a [Scope] and [ParametersHolder], and returns a [ViewModel] instance.
 */
internal class PunchTypePickerViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * PunchTypePickerNavArgs is resolved by type from the scope, so the navigation arguments must
     * already be available there. A missing definition makes Koin throw instead of creating the
     * picker's ViewModel.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PunchTypePickerViewModel(
            scope.get<PunchTypePickerNavArgs>(),
            scope.get<TrackAnalyticsActionUseCase>(),
        )
}
