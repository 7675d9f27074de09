package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SubmitRemovePunchRequestUseCase
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.remove.RemovePunchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory class responsible for creating instances of [RemovePunchViewModel].
 * It is used in the Koin dependency injection framework to create instances of the [RemovePunchViewModel] class.
 * The class implements the [Function2] interface,
 * which takes a [Scope] and [ParametersHolder], and returns a [ViewModel] instance.
 */
internal class RemovePunchViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * RemovePunchViewModel.Parameters is looked up by type in the scope, so the punch-specific
     * input must be registered before invoke. If it or any of the three use cases is missing, Koin
     * throws and no RemovePunchViewModel is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        RemovePunchViewModel(
            scope.get<RemovePunchViewModel.Parameters>(),
            scope.get<GetPunchEventByIdUseCase>(),
            scope.get<GetTimeCardCorrectionSettingsUseCase>(),
            scope.get<SubmitRemovePunchRequestUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
        )
}
