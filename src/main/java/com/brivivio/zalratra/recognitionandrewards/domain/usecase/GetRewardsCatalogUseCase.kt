/*
 * Builds the rewards catalog according to the current rewards feature state. The Catalog state
 * returns the repository result directly. The CatalogAndCash state also waits for the redemption
 * wallet and puts a cash card first when the query matches the cash option title. States without
 * catalog access log an error and return a failure.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCard
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.GiftCardRepository
import kotlinx.coroutines.flow.first

class GetRewardsCatalogUseCase(
    private val cashOptionTitleProvider: CashOptionTitleProvider,
    private val giftCardRepository: GiftCardRepository,
    private val getRewardsFeatureStateUseCase: GetRewardsFeatureStateUseCase,
    private val getWalletUseCase: GetWalletUseCase,
) {
    suspend operator fun invoke(
        query: String = "",
        limit: Int = Int.MAX_VALUE,
        forceRefresh: Boolean = false,
    ) = when (getRewardsFeatureStateUseCase()) {
        RewardsFeatureState.CatalogAndCash ->
            catalogWithCashOption(query = query, limit = limit, forceRefresh = forceRefresh)

        RewardsFeatureState.Catalog ->
            giftCardRepository.fetchCatalog(query = query, limit = limit, forceRefresh = forceRefresh)

        // These states report a failed Result instead of throwing, so callers handle the refusal
        // like any other fetch error.
        RewardsFeatureState.Cash, RewardsFeatureState.Disabled, RewardsFeatureState.Hidden -> {
            Logger.error(message = "Rewards catalog was asked without correct claim!", category = LogCategory.Rnr)
            Result.failure(IllegalStateException("Catalog is not allowed!"))
        }
    }

    private suspend fun catalogWithCashOption(query: String, limit: Int, forceRefresh: Boolean): Result<List<GiftCard>> {
        // Suspends until the redemption wallet leaves Loading, so the cash card is built from a
        // settled state, whether loaded or not.
        val cashWallet = getWalletUseCase(WalletType.Redemption).first { it !is WalletState.Loading }
        val cashOptionContainsInput = cashOptionTitleProvider().contains(query, ignoreCase = true)
        // Leave one slot of the limit for the cash card
        val limitWithoutCash = if (cashOptionContainsInput) limit - 1 else limit
        return giftCardRepository.fetchCatalog(query = query, limit = limitWithoutCash, forceRefresh = forceRefresh)
            .map { giftCards ->
                // Show cash only if input is matching its title
                if (cashOptionContainsInput) {
                    // A failed catalog fetch stays a failure, and no cash card is added to it.
                    listOf(createCashCard(cashWallet)) + giftCards
                } else {
                    giftCards
                }
            }
    }

    /**
     * Min and max come from the wallet transfer limits only when the state is Loaded; any other
     * state leaves both null.
     */
    private fun createCashCard(walletState: WalletState) = GiftCard.Cash(
        name = cashOptionTitleProvider(),
        min = (walletState as? WalletState.Loaded)?.wallet?.transferLimits?.min,
        max = (walletState as? WalletState.Loaded)?.wallet?.transferLimits?.max,
    )
}
