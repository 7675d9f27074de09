/*
 * Builds the PhotoPromptViewModel from the punch flow repository and the analytics use case. Both
 * are taken from the Koin scope passed to invoke, and the ParametersHolder is not read.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.screens.flow.photo.PhotoPromptViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PhotoPromptViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // If the scope has no PunchFlowRepository definition, this get throws before the view
        // model exists.
        val punchFlowRepository = scope.get<PunchFlowRepository>()
        val trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()

        return PhotoPromptViewModel(
            punchFlowRepository,
            trackAnalyticsActionUseCase,
        )
    }
}
