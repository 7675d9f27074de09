/*
 * Load state for a wallet summary: loading, failed with an optional cause, or loaded.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

sealed interface WalletSummaryState {
    data object Loading : WalletSummaryState
    data class Error(val exception: Throwable? = null) : WalletSummaryState
    data class Loaded(val walletSummary: WalletSummary) : WalletSummaryState
}
