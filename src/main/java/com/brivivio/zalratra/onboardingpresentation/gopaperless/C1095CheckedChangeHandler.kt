/*
 * Relays each Boolean checked state unchanged to the contract's onC1095CheckedChange, so it can
 * serve as a (Boolean) -> Unit callback.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

internal class C1095CheckedChangeHandler(
  private val contract: GoPaperlessContract,
) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    contract.onC1095CheckedChange(value)
  }
}
