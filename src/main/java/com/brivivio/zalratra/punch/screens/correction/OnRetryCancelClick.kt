/*
 * Function object forwarding a retry click to onRetryCancelClick on the view model.
 */
package com.brivivio.zalratra.punch.screens.correction

internal class OnRetryCancelClick(private val viewModel: PunchCorrectionViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.onRetryCancelClick()
  }
}
