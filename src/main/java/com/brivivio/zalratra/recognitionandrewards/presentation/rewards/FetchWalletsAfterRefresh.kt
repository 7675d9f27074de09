/*
 * Clears pending-transaction flags, cancels the asynchronous wallet fetch, then returns a fresh
 * fetchWallets result; the three repository calls run in that order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletListState

private suspend fun RewardsViewModel.fetchWalletsAfterRefresh(): WalletListState {
    recognitionRepository.resetPendingTransactionFlags()
    recognitionRepository.cancelWalletsAsynchronousFetch()
    return recognitionRepository.fetchWallets()
}
