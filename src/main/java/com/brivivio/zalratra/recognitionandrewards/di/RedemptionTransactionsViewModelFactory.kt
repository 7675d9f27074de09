/*
 * Wires the redemption transactions view model to the rewards transfers use case and the analytics
 * tracking use case, both looked up in the Koin scope each time invoke is called.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsTransfersUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.RedemptionTransactionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RedemptionTransactionsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The arguments are named, so the lookup order here does not need to match the
        // constructor's parameter order.
        return RedemptionTransactionsViewModel(
            rewardsTransfersUseCase = scope.get<RewardsTransfersUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
    }
}
