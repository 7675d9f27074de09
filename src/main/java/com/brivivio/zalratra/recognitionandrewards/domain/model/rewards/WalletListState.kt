/*
 * Wallet list load states: loading, loaded wallets, or an error whose Throwable defaults to null.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

sealed interface WalletListState {
  data object Loading : WalletListState
  data class Loaded(val wallets: List<Wallet>) : WalletListState
  data class Error(val exception: Throwable? = null) : WalletListState
}
