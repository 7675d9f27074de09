/*
 * Previews TimeCardTag with the Approved value of EmployeeTimeCardTag and no modifier argument.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag

internal val timeCardTagPreview: @Composable () -> Unit = {
  TimeCardTag(EmployeeTimeCardTag.Approved)
}
