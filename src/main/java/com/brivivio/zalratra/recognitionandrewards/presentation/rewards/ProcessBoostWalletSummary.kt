/*
 * Passes a boost wallet summary straight to processBoostData and returns whatever that call
 * yields.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletSummaryState

private suspend fun RewardsViewModel.processBoostWalletSummary(
    walletSummaryState: WalletSummaryState
) = processBoostData(walletSummaryState)
