/*
 * No-argument callback that calls the view model's onConfirmWaiveButtonClick on every invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

internal class ConfirmWaiveButtonClickHandler(
  private val viewModel: GoPaperlessViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.onConfirmWaiveButtonClick()
  }
}
