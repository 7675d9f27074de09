/*
 * Builds the recognition detail view model from its navigation arguments and eight further
 * dependencies, all resolved by type from the Koin scope. These cover the recognition repository,
 * API environment, user session, data revisions, analytics, GIF lookup, and video URL polling or
 * legacy fetching.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetGifByIdOrNullUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.PollVideoUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecognitionDetailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The navigation arguments come from scope.get, not from params, so a
        // RecognitionDetailNavArgs must be resolvable in this scope when the view model is
        // created. A missing definition for it, or for any other argument, makes the lookup throw
        // before the constructor runs.
        return RecognitionDetailViewModel(
            navArgs = scope.get<RecognitionDetailNavArgs>(),
            recognitionRepository = scope.get<RecognitionRepository>(),
            getSelectedApiEnvironmentUseCase = scope.get<GetSelectedApiEnvironmentUseCase>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
            dataRevisionRepository = scope.get<DataRevisionRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            getGifByIdOrNullUseCase = scope.get<GetGifByIdOrNullUseCase>(),
            pollVideoUrlUseCase = scope.get<PollVideoUrlUseCase>(),
            fetchLegacyVideoUrlUseCase = scope.get<FetchLegacyVideoUrlUseCase>(),
        )
    }
}
