/*
 * Bundles the handlers that the rewards page calls on user actions, so one object carries every
 * lambda. Cash-out receives the balance as Money.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.coredomain.model.Money

internal class RewardsPageCallbacks(
    val onPullToRefresh: () -> Unit,
    val onBalanceCashOutButtonClick: (Money) -> Unit,
    val onAddBankAccountClick: () -> Unit,
    val onBalanceViewAllButtonClick: () -> Unit,
    val onBoostGiveRecognitionButtonClick: () -> Unit,
    val onViewAdoptionKitButtonClick: () -> Unit,
    val onScheduleDemoButtonClick: () -> Unit,
    val onBoostViewAllButtonClick: () -> Unit,
)
