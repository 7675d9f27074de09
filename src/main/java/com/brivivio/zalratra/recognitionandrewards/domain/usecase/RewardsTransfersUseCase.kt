/*
 * Exposes a wallet's transfer history as a flow plus a paging flag, and triggers fetches of the
 * first or next page. Only the fetches are gated on the rewards transaction history claim being
 * available. The reads go straight to the repository without that check, so the flow keeps
 * emitting whatever the repository holds.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.flow.Flow

class RewardsTransfersUseCase(
    val recognitionRepository: RecognitionRepository,
    val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase
) {

    fun getWalletTransferState(walletType: WalletType): Flow<WalletTransfersState> {
        return recognitionRepository.getWalletTransferState(walletType = walletType)
    }

    fun hasMoreTransfers(walletType: WalletType): Boolean {
        return recognitionRepository.hasMoreWalletTransfersToFetch(walletType = walletType)
    }

    suspend fun reloadTransfers(walletType: WalletType) {
        // When the claim is unavailable this returns silently without requesting a fetch, so
        // callers get no error and need no separate check.
        if (!isRewardsTransactionHistoryAvailable()) return
        recognitionRepository.fetchFirstWalletTransfers(walletType)
    }


    suspend fun loadMoreTransfers(walletType: WalletType) {
        if (!isRewardsTransactionHistoryAvailable()) return
        recognitionRepository.fetchMoreWalletTransfers(walletType)
    }

    private suspend fun isRewardsTransactionHistoryAvailable(): Boolean {
        return isMenuItemAvailableUseCase.invoke(Claim.RewardsTransactionHistory)
    }

}
