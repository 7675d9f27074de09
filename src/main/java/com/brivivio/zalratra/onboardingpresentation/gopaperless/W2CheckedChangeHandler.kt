/*
 * Relays each Boolean checked state unchanged to the contract's onW2CheckedChange, so it can serve
 * as a (Boolean) -> Unit callback.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

internal class W2CheckedChangeHandler(
  private val contract: GoPaperlessContract,
) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    contract.onW2CheckedChange(value)
  }
}
