/*
 * Creates the reward activation view model with a reward description string, the gift card
 * repository and the analytics tracking use case, all resolved from the Koin scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.repository.GiftCardRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation.RewardActivationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardActivationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The description is found by the String type alone, with no qualifier, so it is whatever
        // String definition the scope resolves.
        return RewardActivationViewModel(
            rewardDescription = scope.get<String>(),
            giftCardRepository = scope.get<GiftCardRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}
