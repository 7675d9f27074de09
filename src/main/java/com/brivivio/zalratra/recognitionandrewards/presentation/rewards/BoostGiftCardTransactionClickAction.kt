/*
 * Turns a click on a boost gift card transaction into a call on RewardsPageContract with the
 * clicked order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder

internal class BoostGiftCardTransactionClickAction(
    private val contract: RewardsPageContract,
) : (GiftCardOrder) -> Unit {
    override fun invoke(
        giftCardOrder: GiftCardOrder
    ) {
        // The order goes to the same onGiftCardTransactionClick method as the balance variant, so
        // the contract cannot tell the two apart.
        contract.onGiftCardTransactionClick(giftCardOrder)
    }
}
