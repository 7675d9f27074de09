/*
 * No-argument callback that calls the view model's onRetryButtonClick on every invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

internal class RetryButtonClickHandler(
  private val viewModel: GoPaperlessViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.onRetryButtonClick()
  }
}
