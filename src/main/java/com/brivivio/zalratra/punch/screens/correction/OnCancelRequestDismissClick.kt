/*
 * Function object forwarding each invocation to the view model's onCancelRequestDismissClick.
 */
package com.brivivio.zalratra.punch.screens.correction

internal class OnCancelRequestDismissClick(private val viewModel: PunchCorrectionViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.onCancelRequestDismissClick()
  }
}
