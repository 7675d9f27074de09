/*
 * Unpacks a pair shaped like combineRedemptionWallet's result, summary first and bank account
 * second, into processRedemptionData's two arguments.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletSummaryState

import kotlin.Pair

private suspend fun RewardsViewModel.processRedemptionWallet(
    stateData: Pair<WalletSummaryState, BankAccountState>
) = processRedemptionData(stateData.first, stateData.second)
