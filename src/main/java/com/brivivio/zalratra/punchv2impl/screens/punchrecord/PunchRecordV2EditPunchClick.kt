/*
 * Function object that forwards every invocation to the view model's onEditPunchButtonClick
 * handler.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

@Suppress("unused")
private class PunchRecordV2EditPunchClick(
  private val receiver: PunchRecordViewModel
) : () -> Unit {
  override fun invoke() {
    receiver.onEditPunchButtonClick()
  }
}
