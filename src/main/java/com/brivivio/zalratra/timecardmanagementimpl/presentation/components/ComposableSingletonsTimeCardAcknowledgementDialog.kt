/*
 * Previews TimeCardAcknowledgementDialog with a sample certification sentence and two empty
 * callbacks.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable

internal val timeCardAcknowledgementDialogPreview: @Composable () -> Unit = {
  TimeCardAcknowledgementDialog(
    "I certify that the hours reported on my timecard are correct.",
    {},
    {}
  )
}
