package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import com.brivivio.zalratra.punchimpl.screens.flow.photo.TakePhotoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory class responsible for creating instances of [TakePhotoViewModel].
 * It is used in the Koin dependency injection framework to create instances of the [TakePhotoViewModel] class.
 * The class implements the [Function2] interface,
 * which takes a [Scope] and [ParametersHolder], and returns a [ViewModel] instance.
 */
internal class TakePhotoViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * Only analytics and the flow logger are needed. Each invoke resolves both from the scope and
     * returns a new TakePhotoViewModel, and Koin throws if either has no definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        TakePhotoViewModel(
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<PunchFlowLogger>(),
        )
}
