/*
 * Turns the repository's stream of all wallets into a stream of one wallet's state for the given
 * type.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.toWalletState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class GetWalletUseCase(
    private val recognitionRepository: RecognitionRepository,
) {
    operator fun invoke(walletType: WalletType): Flow<WalletState> {
        // mapLatest cancels a conversion still running when newer wallet data arrives, so only the
        // newest emission's state comes through.
        return recognitionRepository.getWallets.mapLatest { walletStateDTO ->
            walletStateDTO.toWalletState(walletType)
        }
    }
}
