/*
 * Wraps a no-argument call to PayrollLockoutBanner in a composable lambda for previewing.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable

internal val payrollLockoutBannerPreview: @Composable () -> Unit = {
  PayrollLockoutBanner()
}
