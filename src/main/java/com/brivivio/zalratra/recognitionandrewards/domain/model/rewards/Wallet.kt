/*
 * Immutable wallet record whose posted and pending balances are private, so callers read
 * combinedBalance instead.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.TransferLimits

data class Wallet(
  val accountId: String,
  val bankName: String?,
  val chartOfAccountsTypeId: String,
  val walletType: WalletType,
  val transferLimits: TransferLimits,
  val hasPendingTransaction: Boolean,
  private val postedBalance: Money,
  private val pendingBalance: Money
) {

  /**
   * False only when accountId equals UNUSED_WALLET_ACCOUNT_ID.
   */
  val isAccountInUse: Boolean = accountId != UNUSED_WALLET_ACCOUNT_ID
  /**
   * Computed once at construction, e.g. posted 10 plus pending 5 gives 15, in the posted balance's
   * currency.
   */
  val combinedBalance = Money(
    amount = pendingBalance.amount + postedBalance.amount,
    currency = postedBalance.currency
  )

  companion object {
    const val UNUSED_WALLET_ACCOUNT_ID = "00000000-0000-0000-0000-000000000000"
  }
}
