/*
 * Relays each Boolean checked state unchanged to the view model's onWaiveCheckedChange, so it can
 * serve as a (Boolean) -> Unit callback.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

internal class WaiveCheckedChangeHandler(
  private val viewModel: GoPaperlessViewModel,
) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    viewModel.onWaiveCheckedChange(value)
  }
}
