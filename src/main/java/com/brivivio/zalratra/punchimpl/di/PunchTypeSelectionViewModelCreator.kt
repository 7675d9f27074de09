package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetManualPunchTypesUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import com.brivivio.zalratra.punchimpl.screens.flow.type.PunchTypeSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory class responsible for creating instances of [PunchTypeSelectionViewModel].
 * It is used in the Koin dependency injection framework to create instances of the [PunchTypeSelectionViewModel] class.
 * The class implements the [Function2] interface,
 * which takes a [Scope] and [ParametersHolder], and returns a [ViewModel] instance.
 */
internal class PunchTypeSelectionViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * Arguments are passed in the constructor's order. The note and photo creators also request
     * PunchFlowLogger. Whether these flow screens share one logger depends on how that type is
     * scoped in Koin.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PunchTypeSelectionViewModel(
            scope.get<GetManualPunchTypesUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<PunchFlowLogger>(),
            scope.get<PunchHealthRepository>(),
        )
}
