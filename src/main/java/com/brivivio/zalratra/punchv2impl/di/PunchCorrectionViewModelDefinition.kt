/*
 * Supplies PunchCorrectionViewModel to Koin. It resolves a Parameters object and five use cases
 * from the scope by type: correction by event id, cancel correction, correction settings,
 * correction state and analytics.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchCorrectionByEventIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.screens.correction.PunchCorrectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class PunchCorrectionViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The Parameters value comes through scope.get like the other dependencies, not from the
        // parameters argument, which this method does not read directly.
        return PunchCorrectionViewModel(
             scope.get<PunchCorrectionViewModel.Parameters>(),
             scope.get<GetPunchCorrectionByEventIdUseCase>(),
             scope.get<CancelPunchCorrectionUseCase>(),
             scope.get<GetTimeCardCorrectionSettingsUseCase>(),
             scope.get<GetCorrectionStateUseCase>(),
             scope.get<TrackAnalyticsActionUseCase>()
        )
    }
}
