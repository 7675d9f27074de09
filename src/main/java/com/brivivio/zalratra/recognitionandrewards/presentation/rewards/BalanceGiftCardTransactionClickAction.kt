/*
 * Adapts the contract to a (GiftCardOrder) -> Unit callback, passing the clicked balance gift card
 * order straight to RewardsPageContract.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder

internal class BalanceGiftCardTransactionClickAction(
    private val contract: RewardsPageContract,
) : (GiftCardOrder) -> Unit {
    override fun invoke(
        giftCardOrder: GiftCardOrder
    ) {
        // The order is handed over unchanged, and the click goes to the same contract method that
        // the boost variant calls.
        contract.onGiftCardTransactionClick(giftCardOrder)
    }
}
