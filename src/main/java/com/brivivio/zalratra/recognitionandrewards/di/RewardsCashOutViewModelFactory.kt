/*
 * Builds the rewards cash-out view model from its navigation arguments, the recognition
 * repository, the analytics tracking use case and the rewards bank account repository, each
 * resolved from the Koin scope when invoke runs.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.RewardsCashOutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardsCashOutViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The named arguments are evaluated in source order, so a missing definition fails at the
        // first lookup that cannot be resolved and no view model is created.
        return RewardsCashOutViewModel(
            navArgs = scope.get<RewardsCashOutNavArgs>(),
            recognitionRepository = scope.get<RecognitionRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            rewardsBankAccountRepository = scope.get<RewardsBankAccountRepository>()
        )
    }
}
