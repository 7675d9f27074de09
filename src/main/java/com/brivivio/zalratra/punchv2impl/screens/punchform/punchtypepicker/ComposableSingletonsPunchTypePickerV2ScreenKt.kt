/*
 * Holds composable lambdas as single shared fields. They render the punch type item and the picker
 * screen with fixed sample data and callbacks that do nothing.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchv2.domain.model.PunchType

internal object ComposableSingletonsPunchTypePickerV2ScreenKt {

    /**
     * Shows ClockIn as an unselected item; clicking it does nothing.
     */
    @JvmField
    val punchTypeItemContent: @Composable () -> Unit = {
        PunchTypeItem(
            item = PunchType.ClockIn,
            isSelected = false,
            onClick = {},
        )
    }

    /**
     * Offers every PunchType entry with ClockIn selected; every callback is empty.
     */
    @JvmField
    val punchTypePickerScreenContent: @Composable () -> Unit = {
        PunchTypePickerV2Screen(
            uiState = PunchTypePickerViewModel.UiState(
                punchTypes = PunchType.entries,
                selectedPunchType = PunchType.ClockIn,
            ),
            onSelectPunchType = {},
            onClearSelection = {},
            onCloseClick = {},
        )
    }
}
