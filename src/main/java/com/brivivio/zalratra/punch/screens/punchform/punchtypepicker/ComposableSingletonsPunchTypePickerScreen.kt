package com.brivivio.zalratra.punch.screens.punchform.punchtypepicker

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.punch.domain.model.PunchState

/**
 * One shared instance of this lambda, reused wherever it is referenced.
 */
internal object ComposableSingletonsPunchTypePickerScreen {
    // Unselected clock-in item with a click handler that does nothing
    internal val clockInItem: @Composable () -> Unit = {
        PunchTypeItem(PunchState.PunchTypeCode.ClockIn, false) {}
    }
}
