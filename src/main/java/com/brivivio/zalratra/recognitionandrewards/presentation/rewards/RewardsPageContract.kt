/*
 * Declares the callbacks a rewards page forwards its user events to, one per button, link or
 * refresh gesture. Only the reward-option and gift-card-transaction callbacks take an argument;
 * the rest carry no data.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder

interface RewardsPageContract {
    fun onAddBankAccountClick()
    fun onViewAdoptionKitClick()
    fun onScheduleDemoClick()
    fun onBoostGiveRecognitionClick()
    fun onRedeemClick()
    fun onRewardOptionClick(rewardId: String)
    fun onViewActivityClick()
    fun onBalanceViewAllClick()
    fun onBoostViewAllClick()
    fun onRewardCatalogViewAllClick()
    fun onGiftCardTransactionClick(giftCardOrder: GiftCardOrder)
    fun onPullToRefresh()
}
