/*
 * Function object forwarding a close-button click to the view model's onCloseButtonClick.
 */
package com.brivivio.zalratra.punch.screens.correction

internal class OnCloseButtonClick(private val viewModel: PunchCorrectionViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.onCloseButtonClick()
  }
}
