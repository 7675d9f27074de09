/*
 * Provides two composable lambdas that render fixed sample content with callbacks that do nothing:
 * a single PunchTypeItem for ClockIn that is not selected, and a PunchTypePickerScreen that lists
 * every PunchType entry with ClockIn previously selected.
 */
package com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.domain.model.PunchType

@Suppress("unused")
internal object ComposableSingletonsPunchTypePickerScreenKt {
    val lambda1344932726: @Composable () -> Unit = {
        PunchTypeItem(
            punchType = PunchType.ClockIn,
            isSelected = false,
            onClick = { }
        )
    }

    val lambda1563258673: @Composable () -> Unit = {
        PunchTypePickerScreen(
            state = PunchTypePickerViewModel.UiState(
                punchTypes = PunchType.entries,
                previouslySelectedPunchType = PunchType.ClockIn
            ),
            onPunchTypeClick = {},
            onBackClick = {},
            onClearClick = {}
        )
    }
}
