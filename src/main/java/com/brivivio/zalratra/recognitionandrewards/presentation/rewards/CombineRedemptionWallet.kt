/*
 * Pairs a wallet summary, built from the wallet and its transfers by mapToWalletSummaryState, with
 * the bank account state, which passes through untouched.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletSummaryState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState

import kotlin.Pair

/**
 * The pair's order, summary first and bank account second, is the order processRedemptionWallet
 * reads back.
 */
private suspend fun RewardsViewModel.combineRedemptionWallet(
    walletState: WalletState,
    bankAccountState: BankAccountState,
    transfersState: WalletTransfersState
): Pair<WalletSummaryState, BankAccountState> = Pair(
    first = mapToWalletSummaryState(walletState, transfersState),
    second = bankAccountState
)
