/*
 * Builds the rewards pager view model by pairing its nested Parameters type with the analytics
 * tracking, rewards feature state and user session use cases, each resolved by type from the
 * scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsFeatureStateUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.root.RecognitionAndRewardsPagerViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecognitionAndRewardsPagerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The nested RecognitionAndRewardsPagerViewModel.Parameters must have a definition
        // reachable from this scope. It is fetched with scope.get like the other arguments, and
        // params is never read.
        return RecognitionAndRewardsPagerViewModel(
            parameters = scope.get<RecognitionAndRewardsPagerViewModel.Parameters>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            getRewardsFeatureStateUseCase = scope.get<GetRewardsFeatureStateUseCase>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
        )
    }
}
