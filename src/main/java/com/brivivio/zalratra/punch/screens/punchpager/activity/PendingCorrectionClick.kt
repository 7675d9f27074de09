/*
 * Ties an activity to the correction callback to make a no-argument click handler that never looks
 * at the activity's type or state.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.ActivityUiState

private class PendingCorrectionClick(
    private val onPendingCorrectionClick: (ActivityUiState) -> Unit,
    private val activity: ActivityUiState
) : () -> Unit {
    override fun invoke() {
        onPendingCorrectionClick(activity)
    }
}
