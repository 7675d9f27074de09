/*
 * Constructs RefineAIAssistViewModel from three scope lookups: its navigation arguments, the
 * recognition repository and the analytics tracking use case.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai.RefineAIAssistViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefineAIAssistViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The navigation arguments are resolved as a RefineAIAssistNavArgs instance from the scope
        // rather than read from params, so whatever sets up the scope has to provide them first.
        return RefineAIAssistViewModel(
            navArgs = scope.get<RefineAIAssistNavArgs>(),
            recognitionRepository = scope.get<RecognitionRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
    }
}
