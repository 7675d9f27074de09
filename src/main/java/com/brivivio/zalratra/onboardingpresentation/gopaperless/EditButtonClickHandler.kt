/*
 * No-argument callback that calls the view model's onEditButtonClick on every invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

internal class EditButtonClickHandler(
  private val viewModel: GoPaperlessViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.onEditButtonClick()
  }
}
