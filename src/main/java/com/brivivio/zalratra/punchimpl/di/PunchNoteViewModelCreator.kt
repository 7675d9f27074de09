package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import com.brivivio.zalratra.punchimpl.screens.flow.note.PunchNoteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory class responsible for creating instances of [PunchNoteViewModel].
 * It is used in the Koin dependency injection framework to create instances of the [PunchNoteViewModel] class.
 * The class implements the [Function2] interface,
 * which takes a [Scope] and [ParametersHolder], and returns a [ViewModel] instance.
 */
internal class PunchNoteViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * Resolves each dependency from the given scope on every call, so each invoke builds a new
     * PunchNoteViewModel. Koin throws if any of the three types has no definition reachable from
     * this scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PunchNoteViewModel(
            scope.get<PunchFlowRepository>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<PunchFlowLogger>()
        )
}
