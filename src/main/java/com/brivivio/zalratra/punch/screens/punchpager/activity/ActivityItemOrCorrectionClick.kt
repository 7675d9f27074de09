/*
 * Turns one punch row into a no-argument click handler that sends it to the item callback or the
 * correction callback, depending on its operation type.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.ActivityUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.PunchUiState

private class ActivityItemOrCorrectionClick(
    private val activity: ActivityUiState,
    private val onActivityItemClick: (PunchUiState) -> Unit,
    private val onPendingCorrectionClick: (ActivityUiState) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the activity is a PunchUiState, so only punch
        // rows may be wrapped here.
        val operationType = (activity as PunchUiState).operationType
        // Pending and processing punches open the item; everything else opens the correction.
        if (operationType != OperationType.PendingPunch && operationType != OperationType.Processing) {
            // Any other operation type goes to the correction callback, including types that are
            // not corrections.
            onPendingCorrectionClick(activity)
        } else {
            onActivityItemClick(activity)
        }
    }
}
