/*
 * Assembles the reward detail view model from six scope lookups: a gift card id string, the wallet
 * use case, the rewards bank account, gift card and recognition repositories, and the analytics
 * tracking use case. Each lookup runs in the listed order before the constructor is called, and
 * the ParametersHolder argument, named it here, is not read.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.repository.GiftCardRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardDetailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return RewardDetailViewModel(
            giftCardId = scope.get<String>(),
            getWalletUseCase = scope.get<GetWalletUseCase>(),
            rewardsBankAccountRepository = scope.get<RewardsBankAccountRepository>(),
            giftCardRepository = scope.get<GiftCardRepository>(),
            recognitionRepository = scope.get<RecognitionRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
    }
}
