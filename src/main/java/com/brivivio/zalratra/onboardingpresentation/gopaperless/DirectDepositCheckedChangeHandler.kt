/*
 * Relays each Boolean checked state unchanged to the contract's onDirectDepositCheckedChange, so
 * it can serve as a (Boolean) -> Unit callback.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

internal class DirectDepositCheckedChangeHandler(
  private val contract: GoPaperlessContract,
) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    contract.onDirectDepositCheckedChange(value)
  }
}
