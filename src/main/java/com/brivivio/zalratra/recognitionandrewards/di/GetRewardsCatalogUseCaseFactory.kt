/*
 * Wires GetRewardsCatalogUseCase from four scoped dependencies: a cash option title provider, the
 * gift card repository, the rewards feature state check and the wallet use case. The first three
 * come back as Any and are narrowed with casts, and the wallet use case is typed on lookup. All
 * four feed one constructor call in a fixed order.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.domain.repository.GiftCardRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CashOptionTitleProvider
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsCatalogUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsFeatureStateUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRewardsCatalogUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Resolved through the CashOptionTitleProvider interface, so whichever implementation the
        // module binds to that type is the one used here.
        val rawProvider: Any = scope.get(CashOptionTitleProvider::class, null, null)
        val rawRepository: Any = scope.get(GiftCardRepository::class, null, null)
        val rawFeatureState: Any = scope.get(GetRewardsFeatureStateUseCase::class, null, null)
        val getWalletUseCase: GetWalletUseCase = scope.get(GetWalletUseCase::class, null, null)
        val getRewardsFeatureStateUseCase = rawFeatureState as GetRewardsFeatureStateUseCase
        val repository = rawRepository as GiftCardRepository
        val provider = rawProvider as CashOptionTitleProvider
        // The arguments follow the constructor's order, which differs from both the lookup order
        // and the cast order.
        return GetRewardsCatalogUseCase(provider, repository, getRewardsFeatureStateUseCase, getWalletUseCase)
    }
}
