/*
 * No-argument callback that calls the view model's onCloseButtonClick on every invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

internal class CloseButtonClickHandler(
  private val viewModel: GoPaperlessViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.onCloseButtonClick()
  }
}
