/*
 * Supplies Koin with a function that builds a PunchRecordViewModel. It pairs the view model's own
 * nested Parameters type with the punch-event lookup, correction settings, correction state and
 * analytics use cases from the given scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.screens.punchrecord.PunchRecordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [PunchRecordViewModel] using Koin’s dependency injection system.
 */
class PunchRecordViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * initParameters is fetched by type as PunchRecordViewModel.Parameters through scope.get. That
     * value must therefore be declared in this scope before the view model is requested, or Koin
     * throws.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        PunchRecordViewModel(
            initParameters = scope.get<PunchRecordViewModel.Parameters>(),
            getPunchEventByIdUseCase = scope.get<GetPunchEventByIdUseCase>(),
            getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(),
            getCorrectionStateUseCase = scope.get<GetCorrectionStateUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        )
}
