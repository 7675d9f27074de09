/*
 * Declares the user actions the cash-out screen reports: add account, amount change, expand,
 * redeem and close.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

internal interface RewardsCashOutScreenContract {

    fun onAddBankAccountButtonClick()

    fun onRedeemValueChange(value: String)

    fun onBankAccountExpandClick()

    fun onRedeemButtonClick()

    fun onCloseButtonClick()
}
