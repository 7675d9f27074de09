/*
 * Supplies the rewards catalog view model with the wallet use case, the rewards catalog use case
 * and the analytics tracking use case, all taken from the Koin scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsCatalogUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog.RewardsCatalogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardsCatalogViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Only the scope is consulted and the params holder is left unused, so callers cannot pass
        // these dependencies in as parameters.
        return RewardsCatalogViewModel(
            getWalletUseCase = scope.get<GetWalletUseCase>(),
            getRewardsCatalogUseCase = scope.get<GetRewardsCatalogUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
    }
}
