/*
 * Function object that forwards each invocation to the view model's onRemovePunchButtonClick
 * handler.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

@Suppress("unused")
private class PunchRecordV2RemovePunchClick(
  private val receiver: PunchRecordViewModel
) : () -> Unit {
  override fun invoke() {
    receiver.onRemovePunchButtonClick()
  }
}
