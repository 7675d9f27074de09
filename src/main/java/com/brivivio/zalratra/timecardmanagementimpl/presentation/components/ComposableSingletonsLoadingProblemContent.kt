/*
 * Wraps a no-argument call to LoadingProblemContent in a composable lambda for previewing.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable

internal val loadingProblemContentPreview: @Composable () -> Unit = {
  LoadingProblemContent()
}
