package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.screens.punchrecord.PunchRecordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory class responsible for creating instances of [PunchRecordViewModel].
 * It is used in the Koin dependency injection framework to create instances of the [PunchRecordViewModel] class.
 * The class implements the [Function2] interface,
 * which takes a [Scope] and [ParametersHolder], and returns a [ViewModel] instance.
 */
internal class PunchRecordViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * PunchRecordViewModel.Parameters comes from the scope like the use cases. It is looked up by
     * type, not read from ParametersHolder, so the per-record input must be registered there
     * first. Without it Koin throws and the screen gets no ViewModel.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PunchRecordViewModel(
            scope.get<PunchRecordViewModel.Parameters>(),
            scope.get<GetPunchEventByIdUseCase>(),
            scope.get<GetTimeCardCorrectionSettingsUseCase>(),
            scope.get<GetCorrectionStateUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
        )
}
