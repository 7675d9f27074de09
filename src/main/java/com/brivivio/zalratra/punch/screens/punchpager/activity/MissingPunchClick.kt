/*
 * Turns a missing-punch row into a no-argument click handler that sends it to the correction
 * callback or the missing-item callback.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.ActivityUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.MissingPunchUiState

private class MissingPunchClick(
    private val activity: ActivityUiState,
    private val onPendingCorrectionClick: (ActivityUiState) -> Unit,
    private val onMissingItemClick: (MissingPunchUiState) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless the activity is a MissingPunchUiState, and a pending correction
        // is checked before opening the missing punch.
        if ((activity as MissingPunchUiState).hasPendingCorrections) {
            onPendingCorrectionClick(activity)
        } else {
            onMissingItemClick(activity)
        }
    }
}
