/*
 * No-argument callback that calls the view model's onCompleteButtonClick on every invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

internal class CompleteButtonClickHandler(
  private val viewModel: GoPaperlessViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.onCompleteButtonClick()
  }
}
