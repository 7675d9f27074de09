/*
 * Holds one composable lambda, loadingContent, that renders PagerLoadingContent with no arguments.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPagerLoadingContent {
  internal val loadingContent: @Composable () -> Unit = {
    PagerLoadingContent()
  }
}
