/*
 * Maps a boost wallet and its transfers to a summary by delegating to mapToWalletSummaryState, the
 * same mapping combineRedemptionWallet uses on the redemption side.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletSummaryState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState

private suspend fun RewardsViewModel.mapBoostWalletSummary(
    walletState: WalletState,
    transfersState: WalletTransfersState
): WalletSummaryState = mapToWalletSummaryState(walletState, transfersState)
