/*
 * Builds the recent celebrations view model from the recognition repository, the data revision
 * repository and the analytics tracking use case, all resolved by type from the Koin scope. It
 * takes no screen-specific parameters, so invoke needs nothing beyond the scope's definitions.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent.RecentCelebrationsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecentCelebrationsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return RecentCelebrationsViewModel(
            recognitionRepository = scope.get<RecognitionRepository>(),
            dataRevisionRepository = scope.get<DataRevisionRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}
