/*
 * Function object forwarding each invocation to the view model's onCancelRequestConfirmClick.
 */
package com.brivivio.zalratra.punch.screens.correction

internal class OnCancelRequestConfirmClick(private val viewModel: PunchCorrectionViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.onCancelRequestConfirmClick()
  }
}
