/*
 * Click handler that does nothing, used as the error snackbar's onDismiss callback.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

internal object PunchRecordV2EmptyClick : () -> Unit {
  override fun invoke() {
  }
}
