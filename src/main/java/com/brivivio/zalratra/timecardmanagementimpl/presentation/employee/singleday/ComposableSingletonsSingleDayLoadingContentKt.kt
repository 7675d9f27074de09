/*
 * Draws LoadingContent alone, passing it no arguments or state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.runtime.Composable

@Composable
private fun singleDayLoadingContentPreview() {
    LoadingContent()
}
