/*
 * Holds one composable lambda that renders PagerErrorContent with a retry callback that does
 * nothing.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPagerErrorContent {
  internal val lambda962827955: @Composable () -> Unit = {
    PagerErrorContent(onRetry = {})
  }
}
