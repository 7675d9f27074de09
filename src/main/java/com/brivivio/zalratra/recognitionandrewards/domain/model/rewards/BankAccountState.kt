/*
 * Bank account load states: loading, accounts with an optional callout, or an error holding its
 * Throwable.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

sealed interface BankAccountState {
  data object Loading : BankAccountState
  data class Loaded(val accounts: List<BankAccount>, val callout: BankAccountCallout?) : BankAccountState
  data class Error(val exception: Throwable) : BankAccountState
}
