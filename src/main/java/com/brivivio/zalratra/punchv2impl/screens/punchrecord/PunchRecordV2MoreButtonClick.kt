/*
 * Function object that forwards each invocation to the view model's onMoreButtonClick.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

@Suppress("unused")
private class PunchRecordV2MoreButtonClick(
  private val receiver: PunchRecordViewModel
) : () -> Unit {
  override fun invoke() {
    receiver.onMoreButtonClick()
  }
}
