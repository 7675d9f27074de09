/*
 * Builds a RewardsViewModel from a Koin scope, resolving its nine dependencies, from the wallet
 * and catalog use cases to the bank account repository, by type.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The arguments are named, so their order here need not match the order in which the constructor
 * declares them.
 */
internal val rewardsViewModelCreator = { scope: Scope, _: ParametersHolder ->
    RewardsViewModel(
        trackAnalyticsActionUseCase = scope.get(),
        getRewardsFeatureStateUseCase = scope.get(),
        canGiveRecognitionUseCase = scope.get(),
        getWalletUseCase = scope.get(),
        recognitionRepository = scope.get(),
        getRewardsCatalogUseCase = scope.get(),
        isMenuItemAvailableUseCase = scope.get(),
        rewardsTransfersUseCase = scope.get(),
        rewardsBankAccountRepository = scope.get(),
    )
}
