/*
 * Load state for a single wallet, where Error may carry no cause.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

sealed interface WalletState {
    data object Loading : WalletState
    data class Error(val exception: Throwable? = null) : WalletState
    data class Loaded(val wallet: Wallet) : WalletState
}
