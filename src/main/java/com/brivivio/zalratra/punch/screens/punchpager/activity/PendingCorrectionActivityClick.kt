/*
 * Turns a punch row into a no-argument click handler that sends it to the correction callback or
 * the item callback, depending on its operation type.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.ActivityUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.PunchUiState

private class PendingCorrectionActivityClick(
    private val activity: ActivityUiState,
    private val onPendingCorrectionClick: (ActivityUiState) -> Unit,
    private val onActivityItemClick: (PunchUiState) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless the activity is a PunchUiState.
        val operationType = (activity as PunchUiState).operationType
        // Only PendingCorrection opens the correction, and every other type, including pending and
        // processing punches, opens the item.
        if (operationType == OperationType.PendingCorrection) {
            onPendingCorrectionClick(activity)
        } else {
            onActivityItemClick(activity)
        }
    }
}
