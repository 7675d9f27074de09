/*
 * Function object that calls the view model's onBackButtonClick each time it is invoked.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

@Suppress("unused")
private class PunchRecordV2BackButtonClick(
  private val receiver: PunchRecordViewModel
) : () -> Unit {
  override fun invoke() {
    receiver.onBackButtonClick()
  }
}
