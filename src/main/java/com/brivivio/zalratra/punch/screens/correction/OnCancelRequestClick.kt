/*
 * Function object forwarding a click to the view model's onCancelRequestClick.
 */
package com.brivivio.zalratra.punch.screens.correction

internal class OnCancelRequestClick(private val viewModel: PunchCorrectionViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.onCancelRequestClick()
  }
}
