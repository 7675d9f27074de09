/*
 * Function object that forwards each invocation to the view model's onFloatingButtonClick.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

@Suppress("unused")
private class PunchRecordV2FloatingButtonClick(
  private val receiver: PunchRecordViewModel
) : () -> Unit {
  override fun invoke() {
    receiver.onFloatingButtonClick()
  }
}
