/*
 * Holds the four handlers the cash-out screen calls. The redeem value arrives as raw typed text.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

internal class RewardsCashOutScreenCallbacks(
    val onRedeemValueChange: (String) -> Unit,
    val onCloseButtonClick: () -> Unit,
    val onRedeemButtonClick: () -> Unit,
    val onBankAccountExpandClick: () -> Unit,
)
